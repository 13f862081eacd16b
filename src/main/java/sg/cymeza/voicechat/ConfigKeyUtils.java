package sg.cymeza.voicechat;

/** Builds the full key of a setting: its group's key prefix followed by the setting key. */
public final class ConfigKeyUtils {
    private ConfigKeyUtils() {
    }

    public static String buildKey(String realKey, String key) {
        return (realKey == null ? "" : realKey) + key;
    }
}
