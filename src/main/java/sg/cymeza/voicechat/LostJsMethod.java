package sg.cymeza.voicechat;

import org.json.JSONObject;

/**
 * Base of the bridge methods WebViewUtils registers whose page-side names and bodies were lost
 * with the first commit: each is registered under its own class name and answers every call as
 * unsupported.
 */
public abstract class LostJsMethod extends BaseJSNativeMethod {
    /** The error code a page gets for a call no handler serves. */
    private static final int UNSUPPORTED = -1;

    protected LostJsMethod(JsBridgeHost host) {
        super(host);
    }

    @Override
    public String getName() {
        String simpleName = getClass().getSimpleName();
        return Character.toLowerCase(simpleName.charAt(0)) + simpleName.substring(1);
    }

    @Override
    public void handle(JSONObject json, JsBridgeResponder responder) {
        LogFacade.warn("BaseJSNativeMethod", getName() + " is not supported, params=" + json);
        responder.onFailure(new BridgeResult(UNSUPPORTED, getName() + " is not supported"));
    }
}
