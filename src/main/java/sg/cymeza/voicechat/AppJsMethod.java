package sg.cymeza.voicechat;

/** A web bridge method whose page-side name and body are lost (see LostJsMethod). */
public final class AppJsMethod extends LostJsMethod {
    public AppJsMethod(JsBridgeHost host) {
        super(host);
    }
}
