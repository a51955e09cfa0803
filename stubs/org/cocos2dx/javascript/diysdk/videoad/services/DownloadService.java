// Stand-in for the video ad SDK's download service (small local replacement, not the real SDK): downloads an ad's
// video into the cache dir and marks it ready in ad.video.manager.AdManager.
package org.cocos2dx.javascript.diysdk.videoad.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ad.util.OkHttpUtils;
import ad.video.bean.VideoAdBean;
import ad.video.listener.VideoDownloadListener;
import ad.video.manager.AdManager;
import okhttp3.Call;
import okhttp3.Response;

public class DownloadService extends Service {

    /** Told about the next download started; a later call replaces it. */
    public static VideoDownloadListener listener;

    public static void currentVideoId(VideoDownloadListener downloadListener) {
        listener = downloadListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Only type 0 (video) exists.
        if (intent.getIntExtra("type", 0) != 0) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final VideoDownloadListener callback = listener;
        final int videoId = intent.getIntExtra("video_id", 0);
        final File file = new File(getCacheDir(), "video_" + videoId + ".mp4");
        OkHttpUtils.getInstance().asyncGet(intent.getStringExtra("url"), new OkHttpUtils.HttpCallback() {
            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                try {
                    if (response.isSuccessful()) {
                        try (InputStream in = response.body().byteStream();
                             OutputStream out = new FileOutputStream(file)) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                            }
                        }
                        ok = true;
                    } else {
                        Log.i("xxx DownloadService", "video " + videoId + " http " + response.code());
                    }
                } catch (IOException e) {
                    Log.i("xxx DownloadService", "video " + videoId + " " + e);
                } finally {
                    response.close();
                }
                done(videoId, ok, callback, startId);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("xxx DownloadService", "video " + videoId + " " + e);
                done(videoId, false, callback, startId);
            }
        });
        return START_NOT_STICKY;
    }

    /** Records the result on the main thread, where the app reads AdManager's list. */
    private void done(final int videoId, final boolean ok, final VideoDownloadListener callback, final int startId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    AdManager.downloadStatusMap.put(videoId, "finish");
                    VideoAdBean videoAd = AdManager.pendingVideoAds.get(videoId);
                    if (!AdManager.videoAdList.contains(videoAd)) {
                        AdManager.videoAdList.add(videoAd);
                    }
                    callback.onSuccess(videoId);
                } else {
                    AdManager.downloadStatusMap.remove(videoId);
                    callback.onFailed(videoId);
                }
                stopSelf(startId);
            }
        });
    }
}
