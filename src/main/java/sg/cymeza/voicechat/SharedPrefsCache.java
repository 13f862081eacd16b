/*
 * Keeps one cache per preference name in a static map. Each cache wraps MMKV-backed preferences
 * and registers a change listener when it is built. It loads all values lazily into a volatile
 * snapshot the first time lookup runs. A "direct_boot:" prefix marks names that may be opened
 * before the user unlocks the device; they are stored under the name without the prefix.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.Map;

public final class SharedPrefsCache implements StringKeyLookup {
    /**
     * Keyed by the full requested name, prefix included. It is only touched under the class lock,
     * held by getInstance's synchronized block and by the static synchronized clearAll.
     */
    public static final ArrayMap instances = new ArrayMap<>();
    public final SettingsChangeListener changeListener;
    public volatile Map<String, ?> cachedValues;
    public final Object lock;
    public final ArrayList pendingListeners;
    public final SharedPreferences prefs;
    public final Runnable flushTask;

    public static synchronized void clearAll() {
        for (SharedPrefsCache cache : (Iterable<SharedPrefsCache>) instances.values()) {
            // Unregistering first means dropped caches stop getting change callbacks; later
            // getInstance calls build fresh caches.
            cache.prefs.unregisterOnSharedPreferenceChangeListener(cache.changeListener);
        }
        instances.clear();
    }

    public static SharedPrefsCache getInstance(Context context, String name) {
        // On Nougat and later, a name without the prefix returns null while the user is still
        // locked; prefixed names skip this check.
        if (DirectBootUtils.isAtLeastNougat()
                && !name.startsWith("direct_boot:")
                && DirectBootUtils.isAtLeastNougat()
                && !DirectBootUtils.isUserUnlocked(context)) {
            return null;
        }

        synchronized (SharedPrefsCache.class) {
            SimpleArrayMap map = SharedPrefsCache.instances;
            SharedPrefsCache cache = (SharedPrefsCache) map.getOrDefault(name, null);
            if (cache == null) {
                // Opening preferences may read from disk, so disk reads are allowed here. The
                // earlier policy is restored in finally even if opening throws.
                StrictMode.ThreadPolicy prev = StrictMode.allowThreadDiskReads();
                SharedPreferences prefs;
                try {
                    if (name.startsWith("direct_boot:")) {
                        if (DirectBootUtils.isAtLeastNougat()) {
                            ContextCompat.createDeviceProtectedStorageContext(context);
                        }
                        // substring(12) strips the 12-character "direct_boot:" prefix, so
                        // "direct_boot:abc" opens "abc".
                        prefs = MMKVFactory.getPreferences(name.substring(12));
                    } else {
                        prefs = MMKVFactory.getPreferences(name);
                    }
                } finally {
                    StrictMode.setThreadPolicy(prev);
                }
                // The cache is built and stored while the class lock is held, so concurrent
                // callers asking for one name share a single cache.
                cache = new SharedPrefsCache(prefs);
                map.put(name, cache);
            }
            return cache;
        }
    }

    /**
     * The listener points back at this cache before it is registered, so it never sees a half-set
     * reference. Only clearAll unregisters it.
     */
    public SharedPrefsCache(SharedPreferences prefs) {
        CounterIncrementTask2 flush = CounterIncrementTask2.INSTANCE;
        SettingsChangeListener listener = new SettingsChangeListener();
        listener.settings = this;

        this.lock = new Object();
        this.pendingListeners = new ArrayList();

        this.prefs = prefs;
        this.flushTask = flush;
        this.changeListener = listener;

        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final Object lookup(String key) {
        // Double-checked load: the volatile read avoids locking once a snapshot exists, and the
        // second read inside the lock stops two threads from both calling getAll.
        Map<String, ?> map = this.cachedValues;
        if (map == null) {
            synchronized (this.lock) {
                map = this.cachedValues;
                if (map == null) {
                    StrictMode.ThreadPolicy prev = StrictMode.allowThreadDiskReads();
                    try {
                        map = this.prefs.getAll();
                        this.cachedValues = map;
                    } finally {
                        StrictMode.setThreadPolicy(prev);
                    }
                }
            }
        }
        // The map is null only if getAll returned null; every key then yields null.
        return map != null ? map.get(key) : null;
    }
}
