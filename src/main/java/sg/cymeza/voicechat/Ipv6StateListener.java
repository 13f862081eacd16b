package sg.cymeza.voicechat;

import java.util.EnumSet;

import sg.brisarex.ipv6kit.IPv6StateListener;
import sg.brisarex.ipv6kit.LocalIPStack;

/** Keeps the NAT64 prefix and a trace of the last IPv6 state the kit reported. */
public final class Ipv6StateListener extends IPv6StateListener {
    @Override
    public final void onStateUpdate(EnumSet<LocalIPStack> state, String nat64Prefix, String groupId) {
        Ipv6KitHelper.nat64Prefix = nat64Prefix != null ? nat64Prefix : "";
        Ipv6KitHelper.traceMsg = "stack=" + state + " prefix=" + nat64Prefix + " group=" + groupId;
        LogFacade.info("IPv6KitHelper", "onStateUpdate " + Ipv6KitHelper.traceMsg);
    }
}
