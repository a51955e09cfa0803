package ad.video.cache;

/**
 * 简单的内存缓存
 */
public class Cache<K, V> {
}
