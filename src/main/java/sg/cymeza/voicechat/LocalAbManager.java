/*
 * Caches string flag values read as one JSON object from a key-value store. getInstance lazily
 * builds one shared manager; getFlags loads the stored object on its first call and from then on
 * returns a fresh list of the cached values. When pruneStale is set before that first call, loaded
 * keys absent from the defaults map are dropped.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalAbManager {
    public final AtomicBoolean loaded;
    /**
     * Only its key set is read, as the allowed keys when pruning.
     */
    public final ConcurrentHashMap defaults;
    public final ConcurrentHashMap flags;
    public final SharedPreferences prefs;
    public static LocalAbManager instance;
    /**
     * Read only inside loadFlags, so it takes effect only if set before the first getFlags call.
     */
    public boolean pruneStale;

    public LocalAbManager() {
        this.loaded = new AtomicBoolean(false);
        new ConcurrentHashMap();
        this.defaults = new ConcurrentHashMap();
        this.flags = new ConcurrentHashMap();
        this.prefs = MMKVFactory.open("__ab_local_info.sp");
    }

    public static LocalAbManager getInstance() {
        if (instance == null) {
            synchronized (LocalAbManager.class) {
                if (instance == null) {
                    instance = new LocalAbManager();
                }
            }
        }
        return instance;
    }

    public final void loadFlags() {
        // An absent entry yields an empty string, and then nothing is loaded.
        String json = this.prefs.getString("local_ab_flags", "");
        Log.v("LocalABManager", "sp flags  : " + json);
        if (!TextUtils.isEmpty(json)) {
            JSONObject object;
            try {
                object = new JSONObject(json);
            } catch (JSONException e) {
                SdkUtils.logError("parse flags failed " + e.getMessage());
                // The unparsable entry is deleted so it is not read again; the flag map stays as
                // it was.
                this.prefs.edit().remove("local_ab_flags").apply();
                return;
            }


            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values of any JSON type are kept in their string form.
                this.flags.put(key, object.optString(key));
            }

            if (this.pruneStale) {
                Set defaultKeys = this.defaults.keySet();
                // Removing while iterating works because ConcurrentHashMap iterators never throw
                // ConcurrentModificationException. Example: loaded keys a and b with default keys
                // a leaves only a; an empty defaults map removes every flag.
                for (Map.Entry entry : (Set<Map.Entry>) this.flags.entrySet()) {
                    if (!defaultKeys.contains(entry.getKey())) {
                        this.flags.remove(entry.getKey());
                        Log.i("LocalABManager", "rm key " + (String) entry.getKey());
                    }
                }
            }
        }
    }

    public final ArrayList getFlags() {
        if (!this.loaded.get()) {
            synchronized (this.loaded) {
                if (!this.loaded.get()) {
                    // The flag is set before loading, so an empty or failed load is never retried.
                    this.loaded.set(true);
                    loadFlags();
                }
            }
        }

        // Returns values only, without their keys, in a new list the caller can change without
        // touching the cache.
        return new ArrayList(this.flags.values());
    }
}
