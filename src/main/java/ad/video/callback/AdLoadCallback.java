package ad.video.callback;

/**
 * 广告数据加载回调
 */
public interface AdLoadCallback {
}
