/*
 * Loads the fetched app settings for the current application id and rebuilds the static eventMap
 * from the settings' entry array. Each entry maps its "key" string to the set of strings in its
 * "value" array. If CrashShieldUtil reports this object as shielded, the method returns at once.
 * Any throwable outside the parsing loop is recorded through CrashShieldUtil instead of being
 * thrown.
 */
package sg.cymeza.voicechat;

import com.facebook.internal.FetchedAppSettingsManager;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppSettingsParser {
    public static boolean loaded;
    public static final AppSettingsParser INSTANCE = new AppSettingsParser();
    /**
     * Replaced by a new map on every load that gets settings back. Code still holding the old map
     * keeps seeing the old contents.
     */
    public static HashMap eventMap = new HashMap<>();

    public final void loadSettings() {
        if (CrashShieldUtil.isShielded(this)) {
            return;
        }
        try {
            FetchedAppSettings settings = FetchedAppSettingsManager.queryAppSettings(AppContextHolder3.getApplicationId(), false);
            if (settings == null) {
                return;
            }
            try {
                // Resetting the map first drops keys from an earlier load. If an entry throws, the
                // inner catch keeps the entries already stored and skips the rest.
                eventMap = new HashMap<>();
                JSONArray entries = settings.l;
                if (entries != null && entries.length() != 0) {
                    int length = entries.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject entry = entries.getJSONObject(i);
                        boolean hasKey = entry.has("key");
                        boolean hasValue = entry.has("value");
                        // An entry missing either field is skipped. A key that appears twice keeps
                        // its later set, because put replaces the earlier one.
                        if (hasKey && hasValue) {
                            String key = entry.getString("key");
                            JSONArray values = entry.getJSONArray("value");
                            if (key != null) {
                                HashSet<String> set = JsonUtil.toStringSet(values);
                                if (set != null) {
                                    eventMap.put(key, set);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A malformed entry stops parsing
            }
        } catch (Throwable e) {
            CrashShieldUtil.recordCrash(e, this);
        }
    }
}
