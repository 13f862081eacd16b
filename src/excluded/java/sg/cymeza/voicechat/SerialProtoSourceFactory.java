package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.protocoltool.SerialProtoSource;

public final class SerialProtoSourceFactory implements ProtoSourceFactory {
    @Override
    public ProtoSource create(ProtoInput input) {
        return new SerialProtoSource(input);
    }

    @Override
    public void install(final ProtoSession session) {
        // Each install overwrites the static sdkProxy and resets protoSource to null.
        SdkProxyHelper.sdkProxy = new SerialProtoSource(session);
        SdkProxyHelper.protoSource = null;
    }
}
