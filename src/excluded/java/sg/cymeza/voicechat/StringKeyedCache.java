/*
 * Keeps one preference store per key in a static map, so every instance shares it, and creates a
 * CachedPreferenceStore the first time a key is asked for.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class StringKeyedCache implements PreferenceStoreProvider {
    public static final HashMap<String, PrefStore> cache = new HashMap<>();

    @Override
    public final PreferenceStore2 get(String key) {
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        // Storage readiness is checked only before a store is first created for a key, never on a
        // cache hit.
        StorageChecks.ensureReady();
        CachedPreferenceStore store = new CachedPreferenceStore(key);
        cache.put(key, store);
        return store;
    }
}
