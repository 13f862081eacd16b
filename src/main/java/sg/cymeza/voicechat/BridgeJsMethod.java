package sg.cymeza.voicechat;

/** A web bridge method whose page-side name and body are lost (see LostJsMethod). */
public final class BridgeJsMethod extends LostJsMethod {
    public BridgeJsMethod(JsBridgeHost host) {
        super(host);
    }
}
