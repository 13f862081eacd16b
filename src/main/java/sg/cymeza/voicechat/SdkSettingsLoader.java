/*
 * Loads sensitive-parameter filters from the Facebook SDK's fetched app settings into static
 * fields: a default key set and a map from key to key set. The whole load is skipped when
 * CrashShieldUtil marks this object as shielded, and any Throwable is recorded there instead of
 * thrown. The enabled flag is not touched here.
 */
package sg.cymeza.voicechat;

import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.Utility;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SdkSettingsLoader {
    public static boolean enabled;
    public static final SdkSettingsLoader INSTANCE = new SdkSettingsLoader();
    public static HashSet<String> sDefaultkeyFilter = new HashSet<>();
    public static HashMap<String, HashSet<String>> keyFilters = new HashMap<>();

    public final void load() {
        if (CrashShieldUtil.isShielded(this)) {
            return;
        }
        try {
            FetchedAppSettingsManager fetchedAppSettingsManager = FetchedAppSettingsManager.INSTANCE;
            String applicationId = AppContextHolder3.getAppId();
            // false asks for settings without forcing a refresh; null settings return early and
            // keep the previous filters.
            FetchedAppSettings fetchedAppSettings = FetchedAppSettingsManager.queryAppSettings(applicationId, false);
            if (fetchedAppSettings == null) {
                return;
            }
            try {
                // Both fields are replaced before parsing, so settings without sensitive params
                // leave them empty.
                sDefaultkeyFilter = new HashSet<>();
                keyFilters = new HashMap<>();
                JSONArray jsonArray = fetchedAppSettings.getSensitiveParams();
                if (jsonArray != null && jsonArray.length() != 0) {
                    int len = jsonArray.length();
                    if (len > 0) {
                        int i = 0;
                        do {
                            int start = i + 1;
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            boolean hasKey = jsonObject.has("key");
                            boolean hasValue = jsonObject.has("value");
                            // Entries missing "key" or "value" are skipped.
                            if (hasKey && hasValue) {
                                String key = jsonObject.getString("key");
                                JSONArray jaValue = jsonObject.getJSONArray("value");
                                if (key != null && jaValue != null) {
                                    HashSet<String> hashSet = Utility.convertJSONArrayToHashSet(jaValue);
                                    if (hashSet != null) {
                                        // {"key":"_MTSDK_Default_","value":["a"]} replaces the
                                        // default set, while {"key":"ev","value":["x","y"]} maps
                                        // ev to {x, y}; a repeated key keeps the later set.
                                        if (key.equals("_MTSDK_Default_")) {
                                            sDefaultkeyFilter = hashSet;
                                        } else {
                                            keyFilters.put(key, hashSet);
                                        }
                                    }
                                }
                            }
                            if (start >= len) {
                                return;
                            }
                            i = start;
                        } while (true);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } catch (Exception e) {
                // A malformed element stops parsing, and the entries read before it stay in the
                // fields.
                return;
            }
        } catch (Throwable th) {
            CrashShieldUtil.recordCrash(th, this);
        }
    }
}
