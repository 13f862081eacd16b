/*
 * Copies a string map, dropping entries whose key or value is null or empty. It then fills ad_id
 * from advertising_id, and campaign from c, when the original map has no non-empty value for them.
 * Example: {"c":"x","campaign":""} becomes {"c":"x","campaign":"x"}. A non-string key or value
 * throws ClassCastException.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ParamCleaner {
    public static HashMap sanitizeParams(HashMap map) {
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                hashMap.put(key, value);
            }
        }
        if (TextUtils.isEmpty((CharSequence) map.get("ad_id"))) {
            String advertisingId = (String) map.get("advertising_id");
            if (!TextUtils.isEmpty(advertisingId)) {
                hashMap.put("ad_id", advertisingId);
            }
        }
        if (TextUtils.isEmpty((CharSequence) map.get("campaign"))) {
            String campaign = (String) map.get("c");
            if (!TextUtils.isEmpty(campaign)) {
                hashMap.put("campaign", campaign);
            }
        }
        return hashMap;
    }
}
