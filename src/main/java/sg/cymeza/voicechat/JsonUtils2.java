/*
 * Converts Java maps into org.json objects and reads JSON strings that may be absent. toJson
 * recurses into map values and into maps that sit directly inside a List or object array; other
 * elements and values are put as they are.
 */
package sg.cymeza.voicechat;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils2 {
    public static JSONObject toJson(Map<String, ? extends Object> map) {
        try {
            JSONObject jSONObject = new JSONObject();
            for (Map.Entry<String, ? extends Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                // Null values are skipped, so their keys are missing from the result rather than
                // mapped to JSON null.
                if (value != null) {
                    if (value instanceof Map) {
                        jSONObject.put(entry.getKey(), toJson((Map) value));
                    } else {
                        if (value instanceof List) {
                            JSONArray jSONArray = new JSONArray();
                            for (Object obj : (List) value) {
                                if (obj instanceof Map) {
                                    obj = toJson((Map) obj);
                                }
                                jSONArray.put(obj);
                            }
                            value = jSONArray;
                        } else if (value.getClass().isArray()) {
                            JSONArray jSONArray2 = new JSONArray();
                            for (Object obj2 : (Object[]) value) {
                                if (obj2 instanceof Map) {
                                    obj2 = toJson((Map) obj2);
                                }
                                jSONArray2.put(obj2);
                            }
                            value = jSONArray2;
                        }
                        jSONObject.put(entry.getKey(), value);
                    }
                }
            }
            return jSONObject;
        } catch (Throwable th) {
            throw new RuntimeException(th);
        }
    }

    /**
     * Returns null only when the key is absent; for a present key it returns optString's result,
     * which renders non-string values as text.
     */
    public static String optStringIfPresent(JSONObject jSONObject, String str) {
        if (jSONObject.has(str)) {
            return jSONObject.optString(str);
        }
        return null;
    }
}
