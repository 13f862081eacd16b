/*
 * Answers IPv6 queries for the app SDK, gating each kit read on the provider's enabled flag and
 * logging every answer together with the provider it used. The state itself comes from static
 * Ipv6KitHelper fields and the Ipv6KitWrapper singleton, not from the provider.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.util.EnumSet;

import sg.brisarex.ipv6kit.LocalIPStack;

/**
 * Each getter logs its result. It returns "" or false when there is no provider or the provider is
 * disabled. Any provider other than Ipv6NatProvider fails the cast.
 */
public final class Ipv6SdkWrapper implements Marker41 {
    public final EmptyMarker29 infoProvider;

    public Ipv6SdkWrapper(EmptyMarker29 lbsLinkdIpv6InfoProvider) {
        this.infoProvider = lbsLinkdIpv6InfoProvider;
    }

    /**
     * The other three getters apply the same enabled check before reading any kit state.
     */
    public final boolean isIpv6DetectEnabled() {
        boolean isEnabled;
        EmptyMarker29 lbsLinkdIpv6InfoProvider = this.infoProvider;
        if (lbsLinkdIpv6InfoProvider != null) {
            isEnabled = ((Ipv6NatProvider) lbsLinkdIpv6InfoProvider).isEnabled();
        } else {
            isEnabled = false;
        }
        TitanLogger.Holder.INSTANCE.verbose("AppSDKWrapper", " isIpv6DetectEnabled=" + isEnabled + " infoProvider=" + lbsLinkdIpv6InfoProvider);
        return isEnabled;
    }

    public final String getTraceMsg() {
        EmptyMarker29 lbsLinkdIpv6InfoProvider = this.infoProvider;
        String str2 = "";
        if (lbsLinkdIpv6InfoProvider != null && ((Ipv6NatProvider) lbsLinkdIpv6InfoProvider).isEnabled()) {
            // A null trace message in the helper is returned as an empty string.
            String traceMsg = Ipv6KitHelper.traceMsg;
            if (traceMsg != null) {
                str2 = traceMsg;
            }
        }
        TitanLogger.Holder.INSTANCE.verbose("AppSDKWrapper", StringBuilderHelper.build(" traceMsg=", str2, " infoProvider=").append(this.infoProvider).toString());
        return str2;
    }

    public final String getLocalIpStackType() {
        String str2 = "";
        EmptyMarker29 lbsLinkdIpv6InfoProvider = this.infoProvider;
        if (lbsLinkdIpv6InfoProvider != null && ((Ipv6NatProvider) lbsLinkdIpv6InfoProvider).isEnabled()) {
            // The set's toString gives bracketed enum names, e.g. a set holding only IPV4 gives
            // "[IPV4]"; a null set leaves the result empty.
            EnumSet<LocalIPStack> localIPStack = Ipv6KitWrapper.INSTANCE.getLocalIPStack();
            if (localIPStack != null) {
                str2 = localIPStack.toString();
            }
        }
        TitanLogger.Holder.INSTANCE.verbose("AppSDKWrapper", " localIpStackType=" + str2 + " infoProvider=" + lbsLinkdIpv6InfoProvider);
        return str2;
    }

    public final String getIpv6OnlyNat64Prefix() {
        EmptyMarker29 lbsLinkdIpv6InfoProvider = this.infoProvider;
        String str2 = "";
        if (lbsLinkdIpv6InfoProvider != null) {
            // A disabled provider returns an empty string after logging the helper's enabled flag
            // and the NAT64-if-IPv6-only setting.
            if (!((Ipv6NatProvider) lbsLinkdIpv6InfoProvider).isEnabled()) {
                LogHelper.appendAndLog(new StringBuilder("getIpv6OnlyNat64Prefix ignore, isEnable=").append(Ipv6KitHelper.isEnabled)
                        .append(" lbsLinkdUseNAT64IfIpv6Only="), Ipv6NatProvider.useNat64IfIpv6Only, "LbsLinkdIpv6InfoProvider");
            } else {
                Ipv6KitWrapper ipv6KitWrapper = Ipv6KitWrapper.INSTANCE;
                EnumSet<LocalIPStack> localIPStack = ipv6KitWrapper.getLocalIPStack();
                String str;
                // Without a kit instance the prefix is empty and an error is logged, so even a
                // device without IPv4 gets an empty string.
                if (ipv6KitWrapper.ipv6Kit != null) {
                    str = ipv6KitWrapper.ipv6Kit.getNat64Prefix();
                } else {
                    Log.e("IPv6KitWapper", "getNat64Prefix fail");
                    str = "";
                }
                // The prefix only applies when the device has no IPv4 stack
                if (localIPStack != null && !localIPStack.contains(LocalIPStack.IPV4)) {
                    str2 = str;
                } else {
                    // Also reached when the stack set is null, so an unknown stack yields an empty
                    // string.
                    YYLog.debug("LbsLinkdIpv6InfoProvider", "getIpv6OnlyNat64Prefix ignore, not ipv6 only");
                }
            }
        }
        // Logged on every path, including a null provider.
        TitanLogger.Holder.INSTANCE.verbose("AppSDKWrapper", " ipv6Prefix=" + str2 + " infoProvider=" + lbsLinkdIpv6InfoProvider);
        return str2;
    }
}
