/*
 * Answers numbered config lookups by reading websocket address parts from the live room of the
 * service's overwall link. It returns an empty string when there is no link or the room does not
 * provide websocket addresses.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.OverwallConfigProvider;

public final class OverwallConfigBridge extends OverwallConfigProvider {
    public final int configId;
    public final ServiceContext context;

    public OverwallConfigBridge(ServiceContext serviceContext) {
        this.context = serviceContext;
        // Every getter receives this fixed id together with the caller's flag.
        this.configId = 126;
    }

    @Override // sg.cymeza.voicechat.protox.OverwallConfigProvider
    public final String getConfig(int i, boolean z) {
        // The context must be a TitanSdkHost, or this cast throws ClassCastException.
        LinkdSender connectionStateMonitor = ((TitanSdkHost) this.context).overwallLinkd;
        if (connectionStateMonitor == null) {
            return "";
        }
        LiveRoomBridge liveRoomOrNull = ((AntibanCallbacks) connectionStateMonitor).getLiveRoomOrNull();
        if (!(liveRoomOrNull instanceof WebsocketAddrProvider)) {
            return "";
        }
        WebsocketAddrProvider websocketAddrProvider = (WebsocketAddrProvider) liveRoomOrNull;
        // Keys map as 1 port, 2 host, 3 path, 4 url, 5 scheme, anything else empty; for example
        // key 1 with port 443 returns "443".
        if (i == 1) {
            return String.valueOf(websocketAddrProvider.getPort(this.configId, z));
        }
        if (i == 2) {
            return websocketAddrProvider.getHost(this.configId, z);
        }
        if (i != 3) {
            return i != 4 ? i != 5 ? "" : websocketAddrProvider.getScheme(this.configId, z) : websocketAddrProvider.getUrl(this.configId, z);
        }
        return websocketAddrProvider.getPath(this.configId, z);
    }
}
