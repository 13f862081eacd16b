/*
 * Maps a fixed set of config key strings to values stored under Integer keys 12 to 22 in the
 * callback holder's values map, in the order the cases are listed. Unknown keys and a null map
 * give null, and isEnabled returns true.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class RemoteConfigReader implements ToggleableStringTransform {
    public final ProtoXCallback callback;

    public RemoteConfigReader(ProtoXCallback protoXCallback) {
        this.callback = protoXCallback;
    }

    @Override
    public final String transform(String configKey) {
        ProtoXCallbackHolder holder = this.callback.holder;
        // The map is fetched from the holder on each call, so a replacement map is seen on the
        // next call.
        HashMap map = (HashMap) holder.values;
        // A null configKey throws NullPointerException here, because a switch on a String
        // dereferences it.
        switch (configKey) {
            case "ab_linkd_ip":
                if (map != null) {
                    // For example, "ab_linkd_ip" returns the entry under 12. The cast throws
                    // ClassCastException if that entry is not a String.
                    return (String) map.get(12);
                }
                return null;
            case "http_dns_url":
                if (map != null) {
                    return (String) map.get(13);
                }
                return null;
            case "ab_linkd_pressure_notice":
                if (map != null) {
                    return (String) map.get(14);
                }
                return null;
            case "restart_lbs_when_overwallconfig_update":
                if (map != null) {
                    return (String) map.get(15);
                }
                return null;
            case "lbs_connect_overwall_actively":
                if (map != null) {
                    return (String) map.get(16);
                }
                return null;
            case "lbs_connect_multi_ws_address":
                if (map != null) {
                    return (String) map.get(17);
                }
                return null;
            case "linkd_connect_multi_overwall_address_actively":
                if (map != null) {
                    return (String) map.get(18);
                }
                return null;
            case "enable_remote_config_lbs_ws_addr":
                if (map != null) {
                    return (String) map.get(19);
                }
                return null;
            case "enable_remote_config_linkd_ws_addr":
                if (map != null) {
                    return (String) map.get(20);
                }
                return null;
            case "ab_key_linkd_preparelogin_atb_extinfo":
                if (map != null) {
                    return (String) map.get(21);
                }
                return null;
            case "linkd_connect_multi_overwall_address_in_order":
                if (map != null) {
                    return (String) map.get(22);
                }
                return null;
            // Unrecognised keys return null even when the map is present.
            default:
                return null;
        }
    }

    @Override
    public final boolean isEnabled() {
        // The getClass call only forces a NullPointerException when source is null; otherwise the
        // result is always true.
        this.callback.source.getClass();
        return true;
    }
}
