package sg.cymeza.voicechat;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson wrappers that mostly log failures and return a fallback (null, "" or an empty list) instead
 * of throwing.
 */
public final class JsonParser {
    public static final Gson gson;

    static {
        // With escapeHtmlChars off, characters such as < > & are written literally into produced
        // JSON.
        GsonBuilderHelper gsonBuilderHelper = new GsonBuilderHelper();
        gsonBuilderHelper.escapeHtmlChars = false;
        gson = gsonBuilderHelper.create();
    }

    /**
     * Malformed JSON returns null, not an empty map.
     */
    public static Map<String, String> jsonToMap(String string) {
        try {
            return (Map) gson.x(Map.class, string);
        } catch (JsonSyntaxException e) {
            AppLog.warnWithThrowable("GsonUtils", "json2Map fail", e);
            return null;
        }
    }

    /**
     * A null map gives "", the same as a failed serialization. The map is copied first, and a
     * ConcurrentModificationException during the copy also gives "".
     */
    public static String mapToJson(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        try {
            return gson.c(new HashMap(map));
        } catch (JsonIOException | ConcurrentModificationException e) {
            AppLog.warnWithThrowable("GsonUtils", "map2Json fail", e);
            return "";
        }
    }

    public static String mapToJsonWithType(Map map, Type type) {
        try {
            return gson.d(map, type);
        } catch (JsonSyntaxException e) {
            AppLog.warnWithThrowable("GsonUtils", "map2Json fail", e);
            return "";
        }
    }

    public static <T> T jsonToObject(String string, Type type) {
        try {
            return gson.w(string, type);
        } catch (JsonSyntaxException e) {
            AppLog.warnWithThrowable("GsonUtils", "json2Map fail", e);
            return null;
        }
    }

    /**
     * Same as jsonToObject, but logs the failure at info level instead of warn.
     */
    public static <T> T jsonToObjectLogged(String string, Type type) {
        try {
            return gson.w(string, type);
        } catch (JsonSyntaxException e) {
            AppLog.infoWithThrowable("GsonUtils", "json2Bean error", e);
            return null;
        }
    }

    /**
     * On any failure this rethrows when DebugFlags.enabled. Otherwise it returns a new instance
     * from the no-arg constructor, or null if that cannot be created.
     */
    public static Object jsonToBean(Class clazz, String string) {
        try {
            return gson.x(clazz, string);
        } catch (Throwable throwable) {
            AppLog.info("GsonUtils", "json2Bean error " + throwable);
            if (DebugFlags.enabled) {
                throw throwable;
            }
            try {
                return clazz.newInstance();
            } catch (Exception unused) {
                return null;
            }
        }
    }

    /**
     * Never returns null. A single JSON object becomes a one-element list and an array maps
     * element by element. Empty input or other JSON kinds give an empty list. An error partway
     * through an array returns the elements read so far.
     */
    public static ArrayList jsonToList(Class clazz, String string) {
        JsonNode jsonElement;
        ArrayList arrayList = new ArrayList();
        if (TextUtils.isEmpty(string)) {
            return arrayList;
        }
        try {
            jsonElement = PushTokenUtils.parseJson(string);
            if (jsonElement instanceof JsonObjectNode) {
                arrayList.add(gson.v(jsonElement, clazz));
            } else if (jsonElement instanceof JsonArrayNode) {
                JsonArrayNode asJsonArray = (JsonArrayNode) jsonElement;
                if (asJsonArray instanceof JsonArrayNode) {
                    for (JsonNode jsonElement2 : (ArrayList<JsonNode>) asJsonArray.elements) {
                        arrayList.add(gson.v(jsonElement2, clazz));
                    }
                } else {
                    throw new IllegalStateException("Not a JSON Array: " + jsonElement);
                }
            }
            return arrayList;
        } catch (Exception e) {
            AppLog.info("GsonUtils", "json2Array to error " + e.getMessage());
            return arrayList;
        }
    }

    public static String beanToJson(Object object) {
        try {
            return gson.c(object);
        } catch (JsonIOException e) {
            AppLog.warnWithThrowable("GsonUtils", "bean2Json occur ioException", e);
            return "";
        }
    }

    /**
     * A null list gives "". The list is copied, then serialized with a Type built from the element
     * class.
     */
    public static <T> String listToJson(List<T> list, Class<T> clazz) {
        if (list == null) {
            return "";
        }
        Type[] types = {clazz};
        Type t = new TypeHolder<>($Gson$Types.a(types)).type;
        try {
            return gson.d(new ArrayList(list), t);
        } catch (Exception e) {
            AppLog.warnWithThrowable("GsonUtils", "array2Json occur exception", e);
            return "";
        }
    }
}
