package sg.cymeza.voicechat;

import org.json.JSONObject;

/** A bridge method whose work is done in handleMethodCall. */
public abstract class JsHandlerBase extends BaseJSNativeMethod {
    public JsHandlerBase(JsBridgeHost host) {
        super(host);
    }

    public abstract void handleMethodCall(JSONObject params, JsBridgeResponder responder);

    @Override
    public void handle(JSONObject json, JsBridgeResponder responder) {
        handleMethodCall(json, responder);
    }
}
