/*
 * Reports, per video id, whether its download succeeded or failed.
 */
package ad.video.listener;

/**
 * 视频下载回调
 */
public interface VideoDownloadListener {

    void onSuccess(int videoId);

    void onFailed(int videoId);
}
