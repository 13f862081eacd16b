/*
 * Key-value store over a preferences file named by the persist id plus ".sp", obtained from
 * MMKVFactory. Every key is prefixed with "_uid_" on reads, writes and contains. Reads return 0,
 * false, "" or the given default when the key is absent or the read throws, logging the exception.
 * Writes go to a single lazily created editor and are only committed when apply is called.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PrefStore implements PreferenceStore2 {
    public final SharedPreferences prefs;
    /**
     * Shared editor reused across puts; getEditor creates it on first use.
     */
    public SharedPreferences.Editor editor;

    public PrefStore(String persistId) {
        prefs = MMKVFactory.getPreferences(persistId + ".sp");
    }

    public static String prefixKey(String key) {
        SettingsManager2.INSTANCE.getClass();
        // E.g. "volume" is stored and looked up as "_uid_volume".
        key = "_uid_" + key;
        return key;
    }

    public float readFloat(String key) {
        try {
            // Any exception from the read is logged and 0 returned, the same as for a missing key.
            float result = prefs.getFloat(prefixKey(key), 0);
            return result;
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    public int readInt(String key) {
        try {
            int result = prefs.getInt(prefixKey(key), 0);
            return result;
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    public long readLong(String key) {
        try {
            long result = prefs.getLong(prefixKey(key), 0);
            return result;
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    public String readString(String key) {
        try {
            String result = prefs.getString(prefixKey(key), "");
            return result;
        } catch (Exception e) {
            logError(e);
        }
        return "";
    }

    /**
     * The caller's default is returned both for a missing key and after an exception.
     */
    public Set readStringSet(String key, HashSet defaultVal) {
        try {
            Set result = prefs.getStringSet(prefixKey(key), defaultVal);
            return result;
        } catch (Exception e) {
            logError(e);
        }
        return defaultVal;
    }

    public boolean readBoolean(String key) {
        try {
            boolean result = prefs.getBoolean(prefixKey(key), false);
            return result;
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }

    @Override
    public void putInt2(int value, String key) {
        // Puts only stage the value on the shared editor; nothing is committed until apply.
        getEditor().putInt(prefixKey(key), value);
    }

    @Override
    public void putLong2(long value, String key) {
        getEditor().putLong(prefixKey(key), value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        getEditor().putBoolean(prefixKey(key), value);
    }

    @Override
    public void putFloat2(float value, String key) {
        getEditor().putFloat(prefixKey(key), value);
    }

    @Override
    public void putString(String key, String value) {
        getEditor().putString(prefixKey(key), value);
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        getEditor().putStringSet(prefixKey(key), value);
    }

    @Override
    public final void apply() {
        // apply commits the staged edits; the editor is kept and reused for later puts.
        getEditor().apply();
    }

    @Override
    public final boolean contains(String key) {
        // Checks the prefixed key, so only entries written with the "_uid_" prefix are found.
        return prefs.contains(prefixKey(key));
    }

    @Override
    public final float getFloat(String key) {
        return readFloat(key);
    }

    @Override
    public final int getInt(String key) {
        return readInt(key);
    }

    @Override
    public final long getLong(String key) {
        return readLong(key);
    }

    @Override
    public final boolean getBoolean(String key) {
        return readBoolean(key);
    }

    @Override
    public final String getString(String key) {
        return readString(key);
    }

    @Override
    public final Set<String> getStringSet(String key) {
        // A new empty HashSet is the default, so a missing key yields an empty set rather than
        // null.
        return readStringSet(key, new HashSet<>());
    }

    public final SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public static void logError(Exception e) {
        // Only the exception's string form is logged, not its stack trace.
        SdkUtils.logError(e + "");
    }
}
