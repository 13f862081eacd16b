package sg.cymeza.voicechat;

/** A web bridge method whose page-side name and body are lost (see LostJsMethod). */
public final class WebBridgeMethod extends LostJsMethod {
    public WebBridgeMethod(JsBridgeHost host) {
        super(host);
    }
}
