package sg.cymeza.voicechat;

import android.content.SharedPreferences;

/**
 * The SDK's A/B switches as the app last stored them in the "app_status" prefs (ConfigInitHelper
 * writes them from the remote settings); a key the app does not store reads as null.
 */
public final class PrefsAbTestConfig implements ToggleableStringTransform {

    @Override
    public String transform(String configKey) {
        String prefKey = prefKeyOf(configKey);
        if (prefKey == null) {
            return null;
        }
        SharedPreferences prefs = MMKVFactory.getPrefs("app_status");
        if (prefs == null || !prefs.contains(prefKey)) {
            return null;
        }
        return String.valueOf(prefs.getInt(prefKey, 0));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    private static String prefKeyOf(String configKey) {
        if (configKey == null) {
            return null;
        }
        switch (configKey) {
            case "linkd_connect_multi_overwall_address_actively":
                return "linkd_connect_multi_ws_address_actively";
            case "linkd_connect_multi_overwall_address_in_order":
                return "linkd_connect_multi_ws_address_in_order";
            case "lbs_connect_overwall_actively":
                return "lbs_connect_overwall_Actively";
            case "enable_remote_config_lbs_ws_addr":
                return "enable_remote_config_lbslinkd_connect";
            default:
                return null;
        }
    }
}
