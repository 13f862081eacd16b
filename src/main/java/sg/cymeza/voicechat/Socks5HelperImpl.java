/*
 * Binder stub for the ISocks5Helper descriptor that keeps the TitanSdkHost and attaches itself
 * under that descriptor.
 */
package sg.cymeza.voicechat;

public final class Socks5HelperImpl extends ResolvedService.Stub {
    public final TitanSdkHost host;

    public Socks5HelperImpl(TitanSdkHost host) {
        super();
        this.host = host;
        this.attachInterface(this, "sg.cymeza.voicechat.titan.ISocks5Helper");
    }

}
