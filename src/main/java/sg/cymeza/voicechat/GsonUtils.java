package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson wrappers that log failures and return a fallback (null, "" or an empty list) instead of
 * throwing. HTML characters are written literally.
 */
public final class GsonUtils {
    private static final String TAG = "GsonUtils";
    public static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private GsonUtils() {
    }

    /** Malformed JSON gives null, not an empty map. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> jsonToMap(String json) {
        try {
            return gson.fromJson(json, new TypeToken<Map<String, String>>() { }.getType());
        } catch (JsonSyntaxException e) {
            Log.w(TAG, "json2Map fail", e);
            return null;
        }
    }

    /** A null map gives ""; the map is copied first, and a concurrent change also gives "". */
    public static String mapToJson(Map<?, ?> map) {
        if (map == null) {
            return "";
        }
        try {
            return gson.toJson(new HashMap<>(map));
        } catch (JsonIOException | ConcurrentModificationException e) {
            Log.w(TAG, "map2Json fail", e);
            return "";
        }
    }

    public static String mapToJsonWithType(Map<?, ?> map, Type type) {
        try {
            return gson.toJson(map, type);
        } catch (JsonIOException e) {
            Log.w(TAG, "map2Json fail", e);
            return "";
        }
    }

    public static <T> T jsonToObject(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Log.w(TAG, "json2Object fail", e);
            return null;
        }
    }

    /**
     * On failure this rethrows while {@link DebugFlags#enabled}; otherwise it returns a new
     * instance from the no-arg constructor, or null when none can be made.
     */
    public static <T> T jsonToBean(Class<T> clazz, String json) {
        try {
            return gson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            Log.i(TAG, "json2Bean error " + e);
            if (DebugFlags.enabled) {
                throw e;
            }
            try {
                return clazz.newInstance();
            } catch (Exception unused) {
                return null;
            }
        }
    }

    public static <T> T fromJson(Class<T> clazz, String json) {
        return jsonToBean(clazz, json);
    }

    /**
     * Never null. A single JSON object becomes a one-element list and an array maps element by
     * element; empty input or other JSON gives an empty list, and an error keeps what was read.
     */
    public static <T> ArrayList<T> jsonToList(Class<T> clazz, String json) {
        ArrayList<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                list.add(gson.fromJson(element, clazz));
            } else if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement item : array) {
                    list.add(gson.fromJson(item, clazz));
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "json2Array to error " + e.getMessage());
        }
        return list;
    }

    public static <T> ArrayList<T> json2Array(Class<T> clazz, String json) {
        return jsonToList(clazz, json);
    }

    public static String beanToJson(Object bean) {
        try {
            return gson.toJson(bean);
        } catch (JsonIOException e) {
            Log.w(TAG, "bean2Json occur ioException", e);
            return "";
        }
    }

    public static String toJson(Object bean) {
        return beanToJson(bean);
    }

    /** A null list gives ""; the list is copied and written with its element type. */
    public static <T> String listToJson(List<T> list, Class<T> clazz) {
        if (list == null) {
            return "";
        }
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        try {
            return gson.toJson(new ArrayList<>(list), type);
        } catch (Exception e) {
            Log.w(TAG, "array2Json occur exception", e);
            return "";
        }
    }
}
