package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/** Named SharedPreferences files of the application, and typed reads from them. */
public class PrefsStore {
    protected PrefsStore() {
    }

    public static SharedPreferences get(String name) {
        return AppContext2.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(String name) {
        return get(name);
    }

    public static SharedPreferences getPreferences(String name) {
        return get(name);
    }

    public static SharedPreferences getPrefsByName(String name) {
        return get(name);
    }

    /** The stored value of key, read with the type of defaultValue; defaultValue when absent. */
    @SuppressWarnings("unchecked")
    public static Object get(String name, String key, Object defaultValue) {
        SharedPreferences prefs = get(name);
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        try {
            if (defaultValue instanceof String) {
                return prefs.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return prefs.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                return prefs.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return prefs.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Set) {
                return prefs.getStringSet(key, (Set<String>) defaultValue);
            }
            return prefs.getAll().get(key);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
