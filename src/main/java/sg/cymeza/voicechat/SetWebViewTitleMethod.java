/*
 * JS bridge method named setWebViewTitle. It logs the payload, passes a non-empty text field to
 * the host's onEvent, and replies with empty JSON in every case, so the page's callback always
 * gets an answer.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import org.json.JSONObject;

public final class SetWebViewTitleMethod extends BaseJSNativeMethod {
    @Override
    public final String getName() {
        return "setWebViewTitle";
    }

    @Override
    public final void handle(JSONObject data, JsBridgeResponder responder) {
        LogFacade.debug("BaseJSNativeMethod", "setWebViewTitle " + data);
        // optString returns "" when the key is missing, so a missing text field only skips
        // onEvent.
        String optString = data.optString("text");
        if (!TextUtils.isEmpty(optString)) {
            this.host.onEvent(optString);
        }
        WebUtils.replyEmptyJson(responder);
    }

    public SetWebViewTitleMethod(JsBridgeHost host) {
        super(host);
    }
}
