/*
 * Loads key/value flags from a content provider Uri and keeps them in memory. getOrCreate hands
 * out one loader per Uri from a shared static cache, and each new loader registers a content
 * observer on its Uri. loadFlags fills the map on first use under double-checked locking, so
 * concurrent callers never run the query in parallel. lookup reads single keys from that map.
 * unregisterAll detaches every cached loader's observer and empties the cache, so later
 * getOrCreate calls build fresh loaders.
 */
package sg.cymeza.voicechat;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Binder;
import android.os.StrictMode;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class FlagLoader implements StringKeyLookup {
    public static final FlagCacheMap cache = new FlagCacheMap();
    public volatile Map<String, String> values;
    public final ContentResolver resolver;
    public final Uri uri;
    public final DataChangeObserver observer;
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();
    public final Runnable changeListener;
    public static final String[] columns = {"key", "value"};

    public FlagLoader(ContentResolver contentResolver, Uri uri, Runnable observerChange) {
        this.observer = new DataChangeObserver(this);
        this.resolver = contentResolver;
        this.uri = uri;
        this.changeListener = observerChange;
        // Registering can throw SecurityException, which getOrCreate catches.
        contentResolver.registerContentObserver(uri, false, this.observer);
    }

    public static synchronized void unregisterAll() {
        synchronized (FlagLoader.class) {
            for (FlagLoader loader : (Iterable<FlagLoader>) (Iterable) cache.values()) {
                loader.resolver.unregisterContentObserver(loader.observer);
            }
            cache.clear();
        }
    }

    public static FlagLoader getOrCreate(ContentResolver contentResolver, Uri uri, Runnable observerChange) {
        FlagLoader loader;
        synchronized (FlagLoader.class) {
            // If the constructor throws SecurityException, loader stays null, nothing is cached
            // and the caller receives null. A later call for the same Uri tries again.
            loader = (FlagLoader) cache.getOrDefault(uri, null);
            if (loader == null) {
                try {
                    loader = new FlagLoader(contentResolver, uri, observerChange);
                    cache.put(uri, loader);
                } catch (SecurityException e) {
                }
            }
        }
        return loader;
    }

    @Override
    public final Object lookup(String name) {
        // Returns null for a key the provider did not supply, and for every key while loading
        // fails and the empty map is returned.
        return loadFlags().get(name);
    }

    public final Map<String, String> loadFlags() {
        // values is volatile, so this unlocked read sees a map published by another thread. The
        // second read inside the lock stops two threads from both querying.
        Map<String, String> map = this.values;
        if (map == null) {
            synchronized (this.lock) {
                map = this.values;
                if (map == null) {
                    // Permits disk reads on this thread for the provider query. The finally block
                    // restores the previous policy even when the query fails.
                    StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        ContentQueryLoader query = new ContentQueryLoader();
                        query.source = this;
                        map = null;
                        try {
                            map = (Map) query.queryAll();
                        } catch (SecurityException e) {
                            // Retry with the app's own identity instead of the caller's.
                            long clearCallingIdentity = Binder.clearCallingIdentity();
                            try {
                                map = (Map) query.queryAll();
                            } finally {
                                Binder.restoreCallingIdentity(clearCallingIdentity);
                            }
                        }
                    } catch (SQLiteException | IllegalStateException e2) {
                        Log.e("ConfigurationContentLdr", "PhenotypeFlag unable to load ContentProvider, using default values");
                    } catch (SecurityException e3) {
                        Log.e("ConfigurationContentLdr", "PhenotypeFlag unable to load ContentProvider, using default values");
                    } finally {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    // A failed load leaves map null, so values stays null and the next call
                    // queries the provider again instead of caching the failure.
                    this.values = map;
                }
            }
        }
        if (map != null) {
            return map;
        }
        // Callers never receive null; an empty map is returned when loading failed.
        return Collections.emptyMap();
    }
}
