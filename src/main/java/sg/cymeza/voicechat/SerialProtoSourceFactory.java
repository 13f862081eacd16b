package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.protocoltool.SerialProtoSource;

public final class SerialProtoSourceFactory implements RoutingService {
    @Override
    public void bind(final IpcClient client) {
        // Each bind overwrites the static sdkProxy and resets protoSource to null.
        SdkProxyHelper.sdkProxy = new SerialProtoSource(client);
        SdkProxyHelper.protoSource = null;
    }
}
