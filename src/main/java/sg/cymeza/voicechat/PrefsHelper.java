/*
 * Thin typed layer over named preference stores obtained from MMKVFactory. Writers choose the
 * editor method from the value's runtime type. Readers choose the getter from the default value's
 * type, so a key must be read back with a default of the same type it was written with.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;


import java.util.Set;

public final class PrefsHelper {

    public static void savePref(final Object value, final String prefsName, final String prefKey) {
        final Context context = AppContext2.context;
        final SharedPreferences.Editor editor = MMKVFactory.getSharedPreferences(prefsName).edit();
        putTyped(editor, prefKey, value);
        editor.apply();
    }

    // Stores the value under the key suffixed with the current uid (0 if the service is unbound).
    public static void savePrefWithId(final Object value, final String prefsName, final String prefKey) {
        final Context context = AppContext2.context;
        final SharedPreferences.Editor editor = MMKVFactory.getSharedPreferences(prefsName).edit();
        final StringBuilder keyBuilder = StringBuilderUtils3.newStringBuilder(prefKey);
        int uid = UserInfoHelper.SafeUserInfo.getUidOrZero();
        // Example: key "volume" with uid 42 becomes "volume42", and becomes "volume0" when
        // unbound. getPref adds no suffix, so a reader must build the same key.
        final String newKey = keyBuilder.append(String.valueOf(uid)).toString();
        putTyped(editor, newKey, value);
        editor.apply();
    }

    public static Object getPref(final Object defaultValue, final String prefsName, final String prefKey) {
        final Context context = AppContext2.context;
        return readPrefTyped(prefsName, prefKey, defaultValue);
    }

    /**
     * Checks types in this order: String, Integer, Float, Long, Boolean, Set. Any other type, such
     * as Double, is stored as its toString() string. A null value reaches value.toString() and
     * throws NullPointerException. Set elements are cast unchecked and must be Strings.
     */
    public static <T> void putTyped(final SharedPreferences.Editor editor, final String key, final T value) {
        String stringValue;
        if (value instanceof String) {
            stringValue = (String) value;
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
            return;
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
            return;
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
            return;
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
            return;
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
            return;
        } else {
            stringValue = value.toString();
        }
        editor.putString(key, stringValue);
    }

    /**
     * A null default, or a type outside the six handled ones, returns null without reading. So a
     * Double written through putTyped cannot be read back with a Double default.
     */
    public static Object readPrefTyped(final String prefsName, final String key, final Object defValue) {
        final SharedPreferences prefs = MMKVFactory.getSharedPreferences(prefsName);
        if (defValue instanceof String) {
            return prefs.getString(key, (String) defValue);
        }
        if (defValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defValue);
        }
        if (defValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defValue);
        }
        if (defValue instanceof Float) {
            return prefs.getFloat(key, (Float) defValue);
        }
        if (defValue instanceof Long) {
            return prefs.getLong(key, (Long) defValue);
        }
        if (defValue instanceof Set) {
            return prefs.getStringSet(key, (Set<String>) defValue);
        }
        return null;
    }

    /**
     * These three methods are identical aliases that return the raw store.
     */
    public static SharedPreferences get(final String prefsName) {
        return MMKVFactory.getSharedPreferences(prefsName);
    }

    public static SharedPreferences getPrefs(final String prefsName) {
        return MMKVFactory.getSharedPreferences(prefsName);
    }

    public static SharedPreferences getPreferences(final String prefsName) {
        return MMKVFactory.getSharedPreferences(prefsName);
    }

    /**
     * Alias of readPrefTyped with the same type-driven lookup.
     */
    public static Object get(final String prefsName, final String key, final Object defValue) {
        return readPrefTyped(prefsName, key, defValue);
    }

    public static Object readPref(final String prefsName, final String key, final Object defValue) {
        return readPrefTyped(prefsName, key, defValue);
    }

    /**
     * Takes a primitive default and returns a primitive, so callers need no cast from Object.
     */
    public static boolean readPrefBoolean(final String prefsName, final String key, final boolean defValue) {
        return MMKVFactory.getSharedPreferences(prefsName).getBoolean(key, defValue);
    }

    /**
     * Alias of savePref with the same argument order.
     */
    public static void writePref(final Object value, final String prefsName, final String prefKey) {
        savePref(value, prefsName, prefKey);
    }
}
