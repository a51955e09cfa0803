package ad.video.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 简单的内存缓存
 */
public class Cache<K, V> {

    public final Map<K, V> map = new HashMap<>();
}
