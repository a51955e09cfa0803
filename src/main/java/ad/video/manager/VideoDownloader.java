/*
 * Lazily creates one downloader that starts DownloadService for a single ad, handing the listener
 * to the service before sending the start intent with the ad's URL and id.
 */
package ad.video.manager;

import android.content.Context;
import android.content.Intent;

import org.cocos2dx.javascript.diysdk.videoad.services.DownloadService;

import ad.video.bean.VideoAdBean;
import ad.video.cache.Cache;
import ad.video.listener.VideoDownloadListener;

/**
 * 广告视频下载类
 */
public class VideoDownloader {

    public static VideoDownloader instance = null;


    public static VideoDownloader getInstance() {
        if (instance == null) {
            // Locks on AdManager.class rather than on this class.
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new VideoDownloader();
                    new Cache<>();
                }
            }
        }
        return instance;
    }

    /**
     * Throws when an instance already exists, so direct construction after getInstance fails.
     */
    public VideoDownloader(){
        //防止重复创建实例
        if (instance != null) {
            throw new RuntimeException("Stub!");
        }
    }

    public void download(Context context, VideoAdBean videoADBean, VideoDownloadListener callBack) {
        // The listener is passed to the service through a static call before startService runs.
        DownloadService.currentVideoId(callBack);
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("type", 0);//类型：0视频
        //需要下载的url和id
        intent.putExtra("url", videoADBean.getVideoDownloadUrl());
        intent.putExtra("video_id", videoADBean.getVideoId());
        context.startService(intent);
    }

}
