package unnamed;

import android.util.LruCache;

/**
 * Memory cache counted in entries.
 */
public class LruMemoryCache extends LruCache<Object, Object> {

    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }
}
