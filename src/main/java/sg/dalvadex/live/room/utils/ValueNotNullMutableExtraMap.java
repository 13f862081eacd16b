/*
 * String map that stores null values as "" and returns "" from get for both missing keys and
 * stored nulls. As a result, get cannot tell an absent key from an empty value; containsKey still
 * can.
 */
package sg.dalvadex.live.room.utils;

import java.util.HashMap;
import java.util.Map;

public class ValueNotNullMutableExtraMap extends HashMap<String, String> {
    @Override
    public String get(Object key) {
        String value = super.get(key);
        return value == null ? "" : value;
    }

    @Override
    public String put(String key, String value) {
        return super.put(key, value == null ? "" : value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends String> m) {
        // Values are normalised into a copy first, so the caller's map is left unchanged.
        Map<String, String> tmpMap = new HashMap<>();
        for (String s : m.keySet()) {
            String value = m.get(s);
            if (value == null) {
                value = "";
            }
            tmpMap.put(s, value);
        }
        super.putAll(tmpMap);
    }
}
