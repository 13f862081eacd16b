/*
 * JS bridge handler for "urlDomainReplace". A non-empty fromUrl has its domain rewritten by the
 * shared URL replacer, and the result is returned as {"toUrl": ...}. An empty or missing fromUrl
 * is answered with error code 101.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import org.json.JSONObject;

public final class JsUrlDomainReplace extends JsHandlerBase {

    @Override
    public String getName() {
        return "urlDomainReplace";
    }

    @Override
    public void handleMethodCall(JSONObject jsonObject, JsBridgeResponder bridgeResponder) {
        LogFacade.debug("BaseJSNativeMethod", "urlDomainReplace, " + jsonObject);
        String fromUrl = jsonObject.optString("fromUrl");
        if(!TextUtils.isEmpty(fromUrl)) {
            String toUrl = ConfigHolder3.INSTANCE.urlReplacer.replaceDomain(fromUrl);
            JSONObject json = new JSONObject();
            SdkUtils.putJsonValue(json, "toUrl", toUrl);
            bridgeResponder.onSuccess(json);
            return;
        }
        MessageDispatcher.dispatchMessage(101, "The parameter fromUrl is empty!", 4, bridgeResponder);
    }

    public JsUrlDomainReplace(JsBridgeHost host) {
        super(host);
    }
}
