package ad.video.callback;

/**
 * 广告播放回调
 */
public interface AdPlayCallback {
}
