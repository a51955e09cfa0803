// Stand-in for the DSP video SDK's VideoAdManager (plain local replacement, not the real SDK): playing a video just
// reports it shown and closed, on the main thread.
package dsp.video.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import dsp.video.api.listener.VideoPlayListener;

public class VideoAdManager {

    /** The app name the stand-in video advertises. */
    public static final String APP_NAME = "示例应用";

    private static VideoAdManager instance;

    public static synchronized VideoAdManager getInstance() {
        if (instance == null) {
            instance = new VideoAdManager();
        }
        return instance;
    }

    public void playVideo(Context context, final VideoPlayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onShow(APP_NAME);
                listener.onClose(APP_NAME);
            }
        });
    }
}
