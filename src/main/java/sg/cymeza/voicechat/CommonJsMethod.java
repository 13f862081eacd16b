package sg.cymeza.voicechat;

/** A web bridge method whose page-side name and body are lost (see LostJsMethod). */
public final class CommonJsMethod extends LostJsMethod {
    public CommonJsMethod(JsBridgeHost host) {
        super(host);
    }
}
