package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class InstanceCache {

    public static final HashMap<String, InstanceCache> CACHE = new HashMap<>();
    public int counter;


    public InstanceCache() {
        System.currentTimeMillis();
    }

    /**
     * Returns the instance for key, creating it on first request; insertion, eviction and the read
     * run under the CACHE lock.
     */
    public static InstanceCache getInstance(String key) {
        InstanceCache fiInstance;
        synchronized (CACHE) {
            if (!CACHE.containsKey(key)) {
                InstanceCache instance = new InstanceCache();
                String firstKey = null;
                Set<String> keys = CACHE.keySet();
                // drops one existing entry once more than 100 keys are cached
                if (keys != null && keys.size() > 100) {
                    // HashMap order is unspecified, so the evicted key is arbitrary, not the
                    // oldest. With 101 keys cached, a new key first evicts one, keeping 101.
                    Iterator<String> iterator = keys.iterator();
                    if (iterator.hasNext()) {
                        firstKey = iterator.next();
                    }
                }

                if (firstKey != null) {
                    CACHE.remove(firstKey);
                }
                CACHE.put(key, instance);
            }

            fiInstance = CACHE.get(key);
        }
        return fiInstance;
    }
}
