/*
 * Reads its flag once, when the class initializes, from the "app_status" preferences. It reports
 * enabled only while both that flag and Ipv6KitHelper.isEnabled are true.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

public final class Ipv6NatProvider implements EmptyMarker29 {
    public static final boolean useNat64IfIpv6Only;

    static {
        SharedPreferences preferences = PrefsUtils.getPreferences("app_status");
        boolean enabled = false;
        // Only a stored value of exactly 1 turns the flag on; a missing key reads as 0. Later
        // preference changes are not seen.
        if (preferences.getInt("lbs_linkd_use_nat64_if_ipv6_only", 0) == 1) {
            enabled = true;
        }
        useNat64IfIpv6Only = enabled;
        LogFacade.info("LbsLinkdIpv6InfoProvider", "init lbsLinkdUseNAT64IfIpv6Only:" + enabled);
    }

    public final boolean isEnabled() {
        return Ipv6KitHelper.isEnabled && useNat64IfIpv6Only;
    }
}
