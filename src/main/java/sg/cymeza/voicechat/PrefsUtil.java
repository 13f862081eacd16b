package sg.cymeza.voicechat;

/** Typed reads and writes of single values in named SharedPreferences files. */
public final class PrefsUtil extends PrefsStore {
    private PrefsUtil() {
    }

    public static void putInt(int value, String name, String key) {
        get(name).edit().putInt(key, value).apply();
    }

    public static void putLong(long value, String name, String key) {
        get(name).edit().putLong(key, value).apply();
    }

    public static void saveLong(long value, String name, String key) {
        putLong(value, name, key);
    }
}
