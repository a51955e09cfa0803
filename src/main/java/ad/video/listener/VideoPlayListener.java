/*
 * Receives video ad events: playback by video id, show, click and close, and app download and
 * install by app name.
 */
package ad.video.listener;

/**
 * 视频播放回调
 */
public interface VideoPlayListener {

    void onVideoStart(int videoid);

    void onVideoComplete(int videoid);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onApkDownloadStart(String appname);

    void onApkDownloadComplete(String appname);

    void onApkInstalled(String appname);
}
