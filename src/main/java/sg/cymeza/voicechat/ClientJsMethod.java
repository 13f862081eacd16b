package sg.cymeza.voicechat;

/** A web bridge method whose page-side name and body are lost (see LostJsMethod). */
public final class ClientJsMethod extends LostJsMethod {
    public ClientJsMethod(JsBridgeHost host) {
        super(host);
    }
}
