/*
 * Returns the string setting for key from a ContentResolver, through a process-wide cache in
 * ContentFlags guarded by a lock on ContentFlags.class. Keys that start with a known prefix are
 * filled by one bulk query of all prefixed values; other keys are queried one at a time outside
 * the lock and stored with putCache. A dirty flag, checked on each read, clears the cache and its
 * pinned maps and starts a new token.
 */
package sg.cymeza.voicechat;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Set;

public final class SettingCacheReader {

    public String key;
    public GservicesLoader context;

    public Object read() {
        GservicesLoader context = this.context;
        String temp = this.key;

        ContentResolver contentResolver = context.appContext.getContentResolver();
        Uri contentUri = ContentFlags.CONTENT_URI;

        Object res1;
        synchronized (ContentFlags.class) {
            String res = null;

            // The first read in the process builds the cache and registers a SettingsObserver on
            // CONTENT_URI, including descendant URIs.
            if (ContentFlags.cache == null) {
                ContentFlags.dirty.set(false);
                ContentFlags.cache = new HashMap<>(16, 1.0F);
                ContentFlags.token = new Object();
                ContentFlags.loaded = false;
                contentResolver.registerContentObserver(ContentFlags.CONTENT_URI, true, new SettingsObserver(null));
            }
            else if (ContentFlags.dirty.getAndSet(false)) {
                ContentFlags.cache.clear();
                ContentFlags.pinnedKeys1.clear();
                ContentFlags.pinnedKeys2.clear();
                ContentFlags.pinnedKeys3.clear();
                ContentFlags.pinnedKeys4.clear();
                ContentFlags.token = new Object();
                ContentFlags.loaded = false;
            }

            // The token is read under the lock and handed to putCache along with a later
            // single-key result.
            res1 = ContentFlags.token;
            // A key cached with a null value returns null without any query.
            if (ContentFlags.cache.containsKey(temp)) {
                String str = ContentFlags.cache.get(temp);
                if (str != null) {
                    res = str;
                }
                return res;
            }

            String[] prefixes = ContentFlags.prefixes;
            int length = prefixes.length;
            for (int i = 0; i < length; i++) {
                String prefix = prefixes[i];
                if (temp.startsWith(prefix)) {
                    // Keys with a known prefix are bulk-loaded once and never queried one by one
                    if (!ContentFlags.loaded) {
                        String[] arr = ContentFlags.prefixes;
                        Cursor c = contentResolver.query(ContentFlags.PREFIX_URI, null, null, arr, null);

                        // A null cursor leaves loaded false, so the next prefixed read tries the
                        // bulk query again.
                        HashMap<String, String> tempCache = null;
                        if (c != null) {
                            int count = c.getCount();
                            // Sized to the row count at load factor 1.0. Example: 40 rows give
                            // capacity 64, which holds all 40 without a resize.
                            tempCache = new HashMap<>(count, 1.0f);
                            try {
                                while (c.moveToNext()) {
                                    tempCache.put(c.getString(0), c.getString(1));
                                }
                            } finally {
                                c.close();
                            }
                        }
                        if (tempCache != null) {
                            if (!tempCache.isEmpty()) {
                                Set<String> keys = tempCache.keySet();
                                // Keys found in any pinned map are removed from the bulk result,
                                // so putAll cannot overwrite their cached entries.
                                keys.removeAll(ContentFlags.pinnedKeys1.keySet());
                                keys.removeAll(ContentFlags.pinnedKeys2.keySet());
                                keys.removeAll(ContentFlags.pinnedKeys3.keySet());
                                keys.removeAll(ContentFlags.pinnedKeys4.keySet());
                            }

                            if (!tempCache.isEmpty()) {
                                if (ContentFlags.cache.isEmpty()) {
                                    // An empty cache is replaced by the new map instead of being
                                    // copied into.
                                    ContentFlags.cache = tempCache;
                                } else {
                                    ContentFlags.cache.putAll(tempCache);
                                }
                            }
                            // Set even when the result was empty, so a prefixed key that is
                            // missing after one load returns null without a further query.
                            ContentFlags.loaded = true;
                        }
                        if (ContentFlags.cache.containsKey(temp)) {
                            String res2 = ContentFlags.cache.get(temp);
                            if (res2 != null) {
                                res = res2;
                            }
                            return res;
                        }
                    }
                    return res;
                }
            }
        }

        // This query runs outside the lock.
        String[] selectionArgs = new String[]{temp};
        Cursor c = contentResolver.query(contentUri, null, null, selectionArgs, null);
        if (c != null) {
            String valstr;
            try {
                // No row caches null for the key, so later reads return null from the cache.
                if (!c.moveToFirst()) {
                    ContentFlags.putCache(res1, temp, null);
                    return null;
                }
                valstr = c.getString(1);
            } finally {
                c.close();
            }
            if (valstr != null && valstr.equals(null)) {
                valstr = null;
            }
            ContentFlags.putCache(res1, temp, valstr);
            if (valstr != null) {
                return valstr;
            }
        }
        return null;
    }
}
