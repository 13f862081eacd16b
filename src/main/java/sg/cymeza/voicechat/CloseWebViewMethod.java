/*
 * Handles the "closeWebView" bridge call by logging it, asking the bridge context to close its web
 * view, and replying with an empty JSON object. The params are ignored.
 */
package sg.cymeza.voicechat;

import org.json.JSONObject;

public final class CloseWebViewMethod extends BaseJSNativeMethod {
    @Override
    public final void handle(JSONObject params, JsBridgeResponder jsBridgeResponder) {
        LogFacade.info("BaseJSNativeMethod", "closeWebView");
        context.closeWebView();
        WebUtils.replyEmptyJson(jsBridgeResponder);
    }

    @Override
    public final String getName() {
        return "closeWebView";
    }

    public CloseWebViewMethod(JsBridgeHost jsBridgeHost) {
        super(jsBridgeHost);
    }
}
