/*
 * Handles the JS bridge call reqCommonLinkd. It reads service and jsonPayload and, when both are
 * non-empty and lbsLinkd exists, passes them to setCredentials with a JsNativeLinkdCallback
 * wrapping the bridge callback. Empty fields, a missing service and any exception each report
 * onFailure with -1 and 4.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import org.json.JSONObject

class ReqCommonLinkdHandler(host: JsBridgeHost) :
    BaseJSNativeMethod(host) {
    override fun getName(): String {
        return "reqCommonLinkd"
    }

    override fun handle(params: JSONObject, callback: JsBridgeResponder) {
        YYLog.info("JSNativeLinkdReq", "handle reqCommonLinkd $params")
        try {
            // getString throws JSONException when a key is missing, and the catch turns it into an
            // "Exception ..." failure.
            val req = params.getString("service")
            val attach = params.getString("jsonPayload")
            if (!TextUtils.isEmpty(attach) && !TextUtils.isEmpty(req)) {
                val iServiceProtocol = TitanSdkHost.Holder.instance.lbsLinkd
                // When lbsLinkd is null, failure is sent through the callback.
                if (iServiceProtocol != null) {
                    iServiceProtocol.setCredentials(req, attach, JsNativeLinkdCallback(callback))
                } else {
                    YYLog.error("JSNativeLinkdReq", "linkd service is not available")
                    callback.onFailure(BridgeResult(-1, "linkd service is not available", 4))
                }
            } else {
                YYLog.error("JSNativeLinkdReq", "service or payload is empty")
                callback.onFailure(BridgeResult(-1, "service or payload is empty", 4))
            }
        } catch (exception: Exception) {
            YYLog.info("JSNativeLinkdReq", "handle JSNativeLinkdReq jsonObject=$params")
            callback.onFailure(BridgeResult(-1, "Exception $exception", 4))
        }
    }
}
