/*
 * Map kept in access order, since accessOrder is true, plus a size counter. evictAll clears both
 * under the instance lock, and toString prints fixed figures.
 */
package sg.cymeza.voicechat;

import java.util.LinkedHashMap;

public final class LruCache2<K, V> {

    public int size;
    public final LinkedHashMap<K, V> map = new LinkedHashMap<>(0, 0.75f, true);

    public final synchronized void evictAll() {
        map.clear();
        size = 0;
    }

    @Override
    public final synchronized String toString() {
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
                20, 0, 0, 0);
    }
}
