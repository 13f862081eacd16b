/*
 * Tunnel policy backed by a ProtoXCallback. Whether a URI is tunnelled is delegated to the
 * callback's uriFilter, while upstream compression and the linkd-version check are always refused.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.TunnelConfig;

public final class TunnelSupportConfig extends TunnelConfig {
    public final ProtoXCallback owner;

    public TunnelSupportConfig(ProtoXCallback protoXCallback) {
        this.owner = protoXCallback;
    }

    @Override
    public final boolean isSupportTunnelUri(int i) {
        // uriFilter is read from the callback on every call, so replacing it there takes effect on
        // the next query.
        ProtoXCallback protoXCallback = this.owner;
        // Without a filter, no URI is tunnelled. Otherwise the filter decides per URI.
        if (protoXCallback.uriFilter == null || !protoXCallback.uriFilter.isEnabledFor(i)) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean isSupportUpCompressUri(int i) {
        TunnelUriFilter uriFilter = this.owner.uriFilter;
        return false;
    }

    @Override
    public final boolean judgeSupportTunnelWithLinkdVersion() {
        return false;
    }
}
