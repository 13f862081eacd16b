/*
 * Supplies LBS addresses and ports from two sources: the ProtoXCallbacks behind configRef and the
 * service context behind liveConfig. When feature 4 of liveConfig is on and its stream info is a
 * WebsocketAddrProvider with non-empty data, main hosts and ports come from that provider;
 * otherwise they come from the ProtoXCallbacks defaults. The custom host, IP, port and switch
 * methods depend on ProtoXCallbacks.customHost being non-null, and take the actual address and
 * port from EnvUtil. Both fields must be set, and configRef must be a ProtoXCallbacks, or the
 * casts and calls throw.
 */
package sg.cymeza.voicechat;

import com.yy.iheima.util.EnvUtil;

import java.util.ArrayList;

import sg.cymeza.voicechat.protox.LbsAddrProvider;

public final class LbsAddrConfigProvider extends LbsAddrProvider {
    public DimensionSource configRef;
    public ServiceContext liveConfig;

    @Override
    public final String getBackupHostName() {
        ProtoXCallbacks.HostEntry backupHost = ((ProtoXCallbacks) configRef).backupHost;
        return "";
    }

    @Override
    public final ArrayList<String> getMainHostName() {
        // Feature 4 gates the provider hosts. When it is off, or the provider is absent or gives
        // null or an empty list, the shared default list is returned.
        boolean isLive = liveConfig.hasFeature(4);
        ArrayList<String> hosts = null;
        if (isLive) {
            // Both casts assume the concrete types ServiceContextImpl and StreamInfoSource, and
            // throw ClassCastException for any other implementation.
            LiveRoomBridge bridge = ((StreamInfoSource) ((ServiceContextImpl) liveConfig).overwallLinkd).getStreamInfo();

            if (bridge instanceof WebsocketAddrProvider) {
                WebsocketAddrProvider provider = (WebsocketAddrProvider)bridge;

                ((ServiceContextImpl) liveConfig).config.settings.getClass();
                hosts = provider.getIds();
                if (hosts != null && !hosts.isEmpty()) {
                    return hosts;
                }
            }
        }

        ((ProtoXCallbacks) configRef).getClass();
        // This is the shared static list itself, not a copy, so a caller that changes it changes
        // it for every later caller.
        return ProtoXCallbacks.defaultHosts;
    }

    @Override
    public final ArrayList<String> getCustomHost() {
        // With no custom host, a new empty list is returned rather than null.
        if (((ProtoXCallbacks) configRef).customHost != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            String address = EnvUtil.getLbsAddress();

            // Host names only; plain IPv4 addresses are returned by getCustomIp()
            if (!address.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
                arrayList.add(address);
            }
            return arrayList;
        }
        return new ArrayList<>();
    }

    @Override
    public final ArrayList<String> getCustomIp() {
        if (((ProtoXCallbacks) configRef).customHost != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            String address = EnvUtil.getLbsAddress();
            if (address.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
                arrayList.add(address);
            }
            return arrayList;
        }
        return new ArrayList<>();
    }

    @Override
    public final int getCustomPort() {
        int port;
        if (((ProtoXCallbacks) configRef).customHost != null) {
            // A custom port is used only together with a custom host; otherwise the result is 0.
            port = EnvUtil.getLbsPort();
        } else {
            port = 0;
        }
        return port;
    }

    @Override
    public final ArrayList<Integer> getPorts() {
        // Same gate as getMainHostName: ports come from the provider when feature 4 is on and its
        // tags are non-empty, and the shared defaults are used otherwise.
        if (liveConfig.hasFeature(4)) {
            LiveRoomBridge bridge = ((StreamInfoSource) ((ServiceContextImpl) liveConfig).overwallLinkd).getStreamInfo();
            
            if (bridge instanceof WebsocketAddrProvider) {
                WebsocketAddrProvider provider = (WebsocketAddrProvider)bridge;

                ((ServiceContextImpl) liveConfig).config.settings.getClass();
                ArrayList<Short> tags = provider.getTags();
                
                if (tags != null && !tags.isEmpty()) {
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    // Each Short tag is widened to an Integer in the same order, in a new list, so
                    // the provider's list is left untouched.
                    for (Short val : tags) {
                        arrayList.add(Integer.valueOf((int)val));
                    }
                    return arrayList;
                }
            }
        }

        ((ProtoXCallbacks) configRef).getClass();
        // This is the shared static list itself, not a copy.
        return ProtoXCallbacks.defaultPorts;
    }

    @Override
    public final int getPortToActivateSock5() {
        DimensionSource configRef = this.configRef;
        ProtoXCallbacks.ActivationPort activationPort = ((ProtoXCallbacks) configRef).activationPort;
        // Always returns 80, whatever activationPort holds.
        return 80;
    }

    @Override
    public final boolean useCustomLbsAddr() {
        boolean useCustom;
        // The custom address is used only when a custom host is configured and EnvUtil does not
        // report custom LBS as disabled.
        if (((ProtoXCallbacks) configRef).customHost != null && !EnvUtil.isCustomLbsDisabled()) {
            useCustom = true;
        } else {
            useCustom = false;
        }
        return useCustom;
    }
}
