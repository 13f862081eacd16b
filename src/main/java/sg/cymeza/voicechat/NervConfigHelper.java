package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.cymeza.voicechat.overwall.config.INervConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;

/** Reads the nerv part of the overwall config. */
public final class NervConfigHelper {
    public static final int MODE_MASK = 0xFF;

    public static INervConfig getNervConfig2(int appId) {
        return OverwallConfigManager.instance().getNervConfig(appId);
    }

    public static int getFlagValue(String key, HashMap<String, Boolean> flags) {
        Boolean value = flags != null ? flags.get(key) : null;
        return value != null && value ? 1 : 0;
    }
}
