/*
 * Passes client IP changes reported through ProtoX to the session manager of the ProtoXImpl's sdk
 * host, and does nothing while that session manager is null.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.ClientIPChangeListener;
import sg.cymeza.voicechat.titan.lbslinkd.protox.ProtoXImpl;

public final class ProtoXClientIpListener extends ClientIPChangeListener {
    public final ProtoXImpl protoX;

    public ProtoXClientIpListener(ProtoXImpl protoXImpl) {
        super();
        this.protoX = protoXImpl;
    }

    @Override
    public final void onClientIPChanged(int i) {
        // The cast requires sdkHost to be a TitanSdkHost; any other type throws
        // ClassCastException.
        ClientIpHelper clientIpHelper = ((TitanSdkHost) this.protoX.sdkHost).sessionManager;
        if (clientIpHelper != null) {
            clientIpHelper.updateClientIp(i);
        }
    }
}
