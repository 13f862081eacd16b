package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;

/** Maps each business type and group to the prefix of its setting keys and to its settings id. */
public final class KeyPrefixHelper {
    public static final ConcurrentHashMap<String, String> realKeyMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, String> prefixMap = realKeyMap;
    public static final ConcurrentHashMap<String, String> settingIdMap = new ConcurrentHashMap<>();

    private KeyPrefixHelper() {
    }

    public static String buildKey(String bizType, String groupName) {
        return bizType + "_" + groupName;
    }

    public static String prefixFor(String bizType, String groupName) {
        return buildKey(bizType, groupName);
    }
}
