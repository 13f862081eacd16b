/*
 * Supplies a height and a width, preferring values from the websocket address provider behind the
 * host's overwall linkd when hasLinkd(4) is true, and otherwise falling back to the given
 * callback. Height uses the provider's count and width its version, each only when positive. With
 * no fallback, either method returns 0.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.titan.lbslinkd.protox.ProtoXImpl;

public final class ProtoXDimensionProvider implements DimensionSource.Dimensions {
    public final DimensionSource.Dimensions fallback;
    public final ProtoXImpl protoX;

    /**
     * The fallback may be null; the methods then return 0 whenever the primary value is missing or
     * not positive.
     */
    public ProtoXDimensionProvider(ProtoXImpl protoXImpl, ProtoXCallbacks.DimensionCallback dimensionCallback) {
        this.protoX = protoXImpl;
        this.fallback = dimensionCallback;
    }

    @Override
    public final int height() {
        int count;
        if (this.protoX.host.hasLinkd(4)) {
            // Once hasLinkd(4) holds, the host is cast to TitanSdkHost and its overwallLinkd to
            // AntibanCallbacks without any check.
            AntibanCallbacks antibanCallbacks = (AntibanCallbacks) ((TitanSdkHost) this.protoX.host).overwallLinkd;
            LiveRoomBridge currentInfo = antibanCallbacks.getCurrentInfo();
            if (currentInfo instanceof WebsocketAddrProvider) {
                WebsocketAddrProvider websocketAddrProvider = (WebsocketAddrProvider) currentInfo;
                count = websocketAddrProvider.getCount();
                // Example: a count of 3 is returned as is, while a count of 0 or below falls
                // through to the fallback.
                if (count > 0) {
                    return count;
                }
            }
        }
        DimensionSource.Dimensions size2 = this.fallback;
        if (size2 != null) {
            return size2.height();
        }
        return 0;
    }

    @Override
    public final int width() {
        int version;
        // Same path as height, but the value taken is getVersion rather than getCount.
        if (this.protoX.host.hasLinkd(4)) {
            AntibanCallbacks antibanCallbacks = (AntibanCallbacks) ((TitanSdkHost) this.protoX.host).overwallLinkd;
            LiveRoomBridge currentInfo = antibanCallbacks.getCurrentInfo();
            if (currentInfo instanceof WebsocketAddrProvider) {
                WebsocketAddrProvider websocketAddrProvider = (WebsocketAddrProvider) currentInfo;
                version = websocketAddrProvider.getVersion();
                if (version > 0) {
                    return version;
                }
            }
        }
        DimensionSource.Dimensions size2 = this.fallback;
        if (size2 != null) {
            return size2.width();
        }
        return 0;
    }
}
