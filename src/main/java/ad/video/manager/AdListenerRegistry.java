/*
 * Holds two lazily created singleton maps: video id to the playback listener registered for it,
 * and app package name to the video id that advertised it. AdManager.playVideo fills both before
 * it starts playback, and lookups fall back to a no-op listener or to -1 when nothing is
 * registered.
 */
package ad.video.manager;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

import ad.video.listener.VideoPlayListener;

public class AdListenerRegistry {

    public static AdListenerRegistry instance = null;

    public static AdListenerRegistry getInstance() {
        if(instance==null){
            synchronized (AdListenerRegistry.class){
                if(instance==null){
                    instance=new AdListenerRegistry();
                }
            }
        }
        return instance;
    }

    //注册视频回调监听
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer,VideoPlayListener> listeners= new HashMap<>();

    /**
     * A later registration for the same id replaces the earlier listener.
     */
    public void registerListener(int videoId, VideoPlayListener listener){
        listeners.put(videoId,listener);
    }

    public VideoPlayListener getListener(int videoId) {
        VideoPlayListener ret=new VideoPlayListener() {
            @Override
            public void onVideoStart(int videoid) {

            }

            @Override
            public void onVideoComplete(int videoid) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onApkDownloadStart(String appname) {

            }

            @Override
            public void onApkDownloadComplete(String appname) {

            }

            @Override
            public void onApkInstalled(String appname) {

            }
        };

        // When no listener is registered for videoId, the empty anonymous listener built above is
        // returned, so callers never get null and need no check.
        VideoPlayListener callback=listeners.get(videoId);

        if(callback!=null){
            ret=callback;
        }
        return ret;
    }

    //注册包名和视频id的关联
    public HashMap<String,Integer> packageVideoIds=new HashMap<>();

    public void bindPackageToVideo(String packagename,int videoid){
        packageVideoIds.put(packagename,videoid);
    }

    /**
     * Scans entries linearly for a key equal to packageName and returns its video id, or -1 when
     * that package was never bound.
     */
    public int getVideoIdForPackage(String packageName) {
        int ret=-1;
        for (Map.Entry<String, Integer> entry : packageVideoIds.entrySet()) {
            String mapKey = entry.getKey();
            if(mapKey.equals(packageName)){
                ret = entry.getValue();
                break;
            }
        }
        return ret;
    }
}
