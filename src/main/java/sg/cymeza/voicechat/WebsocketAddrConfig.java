/*
 * Holds websocket address lists from remote config in two kinds, lbs and linkd, and two formats:
 * plain address lists and WssV2Group lists keyed by operator. fetchWebsocketAddr picks the format
 * for one kind: the grouped list if present, resolved through fetchFromInfoList; otherwise the
 * plain list with 1 in the carrier id slot; otherwise null. fetchFromInfoList tries the wifi group
 * when on wifi, then the current operator's group, then the others group. buildAddrPair turns a
 * group into a pair of its carrier id and its addresses.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.titan.antiban.WebsocketAddr;

public final class WebsocketAddrConfig {

    public final List<WebsocketAddr> lbsAddrs;
    public final List<WebsocketAddr> linkdAddrs;

    public final List<WssV2Group> lbsAddrsV2;
    public final List<WssV2Group> linkdAddrsV2;

    /**
     * The lists are stored by reference without copying, so later changes made by the caller show
     * through. Any of the four may be null.
     */
    public WebsocketAddrConfig(
            ArrayList<WebsocketAddr> lbsAddrs,
            ArrayList<WebsocketAddr> linkdAddrs,
            ArrayList<WssV2Group> lbsAddrsV2,
            ArrayList<WssV2Group> linkdAddrsV2) {
        this.lbsAddrs = lbsAddrs;
        this.linkdAddrs = linkdAddrs;
        this.lbsAddrsV2 = lbsAddrsV2;
        this.linkdAddrsV2 = linkdAddrsV2;
        TitanLogger.Holder.INSTANCE.verbose(
                "WebsocketAddrRemoteConfig",
                " lbsWebsocketAddressOfWss="
                        + lbsAddrs
                        + " linkdWebsocketAddressOfWss="
                        + linkdAddrs
                        + " lbsWebsocketAddressOfWssv2="
                        + lbsAddrsV2
                        + " linkdWebsocketAddressOfWssv2="
                        + linkdAddrsV2);
    }

    /**
     * Returns null for a missing group or a carrier id of zero or below, which sends the caller on
     * to the next group. The operator and lbs arguments only feed the log line.
     */
    public static Pair buildAddrPair(WssV2Group group, String operator, boolean lbs) {
        if (group == null) return null;

        int carrierId = group.carrierId;
        if (carrierId <= 0) return null;

        TitanLogger.Holder.INSTANCE.debug(
                "WebsocketAddrRemoteConfig", "fetch operator=" + operator + " info=" + group + " lbs=" + lbs);
        return new Pair<>(Integer.valueOf(carrierId), group.addrs);
    }

    /**
     * The first match wins, and groups whose operator is null are skipped. A null operator
     * argument matches nothing, because equals(null) is false.
     */
    public static WssV2Group findInfoByOperator(String operator, List<WssV2Group> infoList) {
        if (FirebaseReporter.isEmptyCollection(infoList)) return null;

        for (WssV2Group item : infoList) {
            if (item.operator != null && item.operator.equals(operator)) {
                return item;
            }
        }

        return null;
    }

    public final Pair<Integer, List<WebsocketAddr>> fetchFromInfoList(boolean lbs) {
        // A null list means there is no grouped config for this kind. fetchWebsocketAddr calls
        // here only when the list is non-null, so this check guards direct callers.
        List<WssV2Group> lists = lbs ? lbsAddrsV2 : linkdAddrsV2;
        if (lists == null) {
            TitanLogger.Holder.INSTANCE.debug("WebsocketAddrRemoteConfig", "fetch ignore infolist null lbs=" + lbs);
            return null;
        }

        // network type 1 is wifi
        if (NetworkUtils3.getNetworkType() == 1) {
            // On wifi a valid wifi group wins. If there is none, or its carrier id is not
            // positive, the operator lookup below still runs.
            Pair<Integer, List<WebsocketAddr>> wifiAddrs =
                    buildAddrPair(findInfoByOperator("wifi", lists), "wifi", lbs);
            if (wifiAddrs != null) return wifiAddrs;
        }

        String operator = NetworkUtils.getNetworkOperator3(AppContextHolder.context);
        WssV2Group infoMapOfCurrent = findInfoByOperator(operator, lists);
        // Example: with groups for operator op (carrier id 0) and others (carrier id 3), op's
        // group is found but rejected, so the others group yields (3, its addrs).
        Pair<Integer, List<WebsocketAddr>> addrPair = buildAddrPair(infoMapOfCurrent, operator, lbs);
        if (addrPair != null) {
            return addrPair;
        }

        Pair<Integer, List<WebsocketAddr>> otherAddrs =
                buildAddrPair(findInfoByOperator("others", lists), "others", lbs);
        if (otherAddrs != null) return otherAddrs;

        // The group found for the operator may be non-null in this log, when its carrier id was
        // rejected.
        TitanLogger.Holder.INSTANCE.debug(
                "WebsocketAddrRemoteConfig",
                "fetch final null opt=" + operator + " target=" + infoMapOfCurrent + " lbs=" + lbs);

        return null;
    }

    public final Pair<Integer, List<WebsocketAddr>> fetchWebsocketAddr(boolean lbs) {
        // Both branches follow the same order; only the lists and the log text differ.
        if (lbs) {
            final Pair<Integer, List<WebsocketAddr>> lbsWebsocketAddrPair;
            String source;
            if (lbsAddrsV2 != null) {
                final Pair<Integer, List<WebsocketAddr>> wssV2Pair = fetchFromInfoList(true);
                // Once a grouped list exists, its result is returned even when null; the plain
                // list is not tried as a fallback.
                lbsWebsocketAddrPair = wssV2Pair;
                source = "wssv2";
            } else if (lbsAddrs != null) {
                // For plain lists, 1 fills the carrier id slot.
                lbsWebsocketAddrPair = new Pair<>(1, lbsAddrs);
                source = "wss";
            } else {
                lbsWebsocketAddrPair = null;
                // The log reports wss as the source even when neither list exists.
                source = "wss";
            }
            TitanLogger.Holder.INSTANCE.debug(
                    "WebsocketAddrRemoteConfig",
                    "fetchRemoteConfigLbsWebsocketAddr lbs="
                            + true
                            + " source="
                            + source
                            + " lbsWebsocketAddrPair="
                            + lbsWebsocketAddrPair);
            return lbsWebsocketAddrPair;
        } else {
            final Pair<Integer, List<WebsocketAddr>> linkdWebsocketAddrPair;
            String source;
            if (linkdAddrsV2 != null) {
                final Pair<Integer, List<WebsocketAddr>> wssV2Pair = fetchFromInfoList(false);
                linkdWebsocketAddrPair = wssV2Pair;
                source = "wssv2";
            } else if (linkdAddrs != null) {
                linkdWebsocketAddrPair = new Pair<>(1, linkdAddrs);
                source = "wss";
            } else {
                linkdWebsocketAddrPair = null;
                source = "wss";
            }
            TitanLogger.Holder.INSTANCE.debug(
                    "WebsocketAddrRemoteConfig",
                    "fetchRemoteConfigLinkdWebsocketAddr lbs="
                            + false
                            + " source="
                            + source
                            + " linkdWebsocketAddrPair="
                            + linkdWebsocketAddrPair);
            return linkdWebsocketAddrPair;
        }
    }
}
