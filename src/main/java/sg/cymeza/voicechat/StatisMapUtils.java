/*
 * Cleans event parameter maps before reporting. Null values become the string "NULL" or are
 * removed, null keys are dropped, and values over 65535 characters are flagged. Header maps are
 * merged in with the same null handling. Each method changes the map it is given in place.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class StatisMapUtils {

    public static void replaceNullValues(Map<String, String> map) {
        // The containsValue check skips the loop when no value is null; put only replaces values
        // of keys already present, so a HashMap's entry iteration is not disturbed. e.g.
        // {"a":null,"b":"x"} becomes {"a":"NULL","b":"x"}, with two warnings logged for "a".
        if (map.containsValue(null)) {
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry next = (Map.Entry) it.next();
                String key = (String) next.getKey();
                if (((String) next.getValue()) == null) {
                    DeviceIdStore.logWarn("HamoStatisSDK-Error", "report event error!! error code: " + String.valueOf(3));
                    DeviceIdStore.logWarn("HamoStatisSDK-Error", "null value error!!  key=" + ((String) next.getKey()));
                    map.put(key, "NULL");
                }
            }
        }
        map.remove(null);
    }

    public static void removeNullEntries(Map hamoStatisEventParams) {
        if (hamoStatisEventParams == null) {
            return;
        }
        // Keys are collected first and removed after the loop, because removing inside the keySet
        // loop would throw ConcurrentModificationException on a HashMap; the list is allocated
        // only once a null is found.
        List<Object> keys = null;
        for (Object obj : hamoStatisEventParams.keySet()) {
            Object value = hamoStatisEventParams.get(obj);
            if (value == null) {
                if (keys == null) {
                    keys = new ArrayList<>(1);
                }
                keys.add(obj);
            }
        }
        if (keys != null && keys.size() > 0) {
            for (Object key : keys) {
                hamoStatisEventParams.remove(key);
            }
        }
    }

    public static boolean hasOversizedValue(String eventId, HashMap<String, String> map) {
        // Nulls are replaced here without logging, unlike replaceNullValues; doing this first also
        // keeps the length() check below from meeting a null.
        if (map.containsValue(null)) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                if (entry.getValue() == null) {
                    map.put(key, "NULL");
                }
            }
        }
        map.remove(null);
        boolean hasOversized = false;
        // Every entry is checked instead of stopping at the first hit, so each oversized key gets
        // its own warning; a value of 65536 characters makes the result true, while one of exactly
        // 65535 does not.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().length() > 65535) {
                DeviceIdStore.logWarn("HamoStatisSDK-Error", "report event error!! error code: " + String.valueOf(2));
                DeviceIdStore.logWarn("HamoStatisSDK-Error", "report event error!! value size over 65535!! eventId=" + eventId + ", key=" + entry.getKey());
                hasOversized = true;
            }
        }
        return hasOversized;
    }

    public static void mergeParams(Map<String, String> target, HeaderMapHolder headerHolder) {
        // A null holder or null header map leaves target unchanged; header entries with null keys
        // are skipped, and keys already in target are overwritten.
        if (headerHolder != null) {
            Map<String, String> headers = headerHolder.headers;
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null) {
                        if (value == null) {
                            value = "NULL";
                        }
                        target.put(key, value);
                    }
                }
            }
        }
    }
}
