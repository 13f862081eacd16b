/*
 * Lazily created, process-wide store for experiment vid info and exposure records, both kept in
 * SharedPreferences opened through MMKVFactory. At construction, every stored vid info string is
 * parsed into vidInfoMap, and the results are flattened into mergedExposure. saveVidInfo()
 * replaces one entry, rebuilds the merged view and persists the entry. It then prunes exposure
 * records whose key no longer appears in the merged view.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExposureManager {
    /**
     * volatile lets the double-checked locking in getInstance() publish a fully constructed
     * instance to other threads.
     */
    public static volatile ExposureManager INSTANCE;
    /**
     * Created on first use and never reset, so one editor collects removals across all later
     * saves.
     */
    public SharedPreferences.Editor pendingEditor;
    public final ConcurrentHashMap<String, JSONObject> vidInfoMap = new ConcurrentHashMap<>();
    public final SharedPreferences vidInfoPrefs = MMKVFactory.open("__ab_vid_info.sp");
    public final SharedPreferences exposedPrefs = MMKVFactory.open("__ab_exposed_info.sp");
    public JSONObject mergedExposure;

    public static ExposureManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ExposureManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ExposureManager();
                }
            }
        }
        return INSTANCE;
    }

    // Flattens all stored vid info objects into one JSON object; later keys overwrite earlier ones.
    public static JSONObject mergeAll(ConcurrentHashMap all) {
        JSONObject json = new JSONObject();
        if (all == null || all.isEmpty()) {
            Log.w("ExposedManager", "the all map is null");
            return json;
        }
        // Values are copied as strings through optString. Given {a:1} and {a:2,b:3}, the result
        // has b="3" and a from whichever object ConcurrentHashMap iterates last, an order it does
        // not fix.
        for (JSONObject temp : (Collection<JSONObject>) all.values()) {
            Iterator<String> it = temp.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    json.put(key, temp.optString(key));
                } catch (JSONException e) {
                }
            }
        }
        return json;
    }

    public ExposureManager() {
        // Each stored value is turned into a string; entries that are empty or not valid JSON are
        // skipped.
        for (Map.Entry<String, ?> pair : this.vidInfoPrefs.getAll().entrySet()) {
            String key = pair.getKey();
            String value = pair.getValue().toString();
            if (value != null && !TextUtils.isEmpty(value)) {
                try {
                    this.vidInfoMap.put(key, new JSONObject(value));
                } catch (JSONException e) {
                }
            }
        }
        this.mergedExposure = mergeAll(this.vidInfoMap);
    }

    /**
     * synchronized, so concurrent saves rebuild mergedExposure and prune one at a time;
     * getInstance() and the constructor do not take this lock.
     */
    public final synchronized void saveVidInfo(JSONObject exposedObject, String vidInfoType) {
        // Keys are the type plus the suffix key_vid_info, so type "abc" is stored as
        // "abckey_vid_info" in both the map and the prefs.
        this.vidInfoMap.put(vidInfoType + "key_vid_info", exposedObject);
        this.mergedExposure = mergeAll(this.vidInfoMap);
        this.vidInfoPrefs.edit().putString(vidInfoType + "key_vid_info", exposedObject.toString()).apply();
        for (String vid : this.exposedPrefs.getAll().keySet()) {
            if (!this.mergedExposure.has(vid)) {
                // Removals go through the shared pending editor and take effect only at the
                // apply() after the loop.
                getEditor().remove(vid);
            }
        }
        getEditor().apply();
    }

    public final SharedPreferences.Editor getEditor() {
        if (this.pendingEditor == null) {
            this.pendingEditor = this.exposedPrefs.edit();
        }
        return this.pendingEditor;
    }
}
