/*
 * JS bridge method "goBack". It makes the wrapped web host navigate back, logs the call, and
 * replies to the caller with empty JSON.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

internal class GoBackJsMethod(
    private val webWrapper: JsBridgeHost,
) : BaseJSNativeMethod(webWrapper) {
    var bridgeHost: JsBridgeHost? = null

    override fun getName(): String = "goBack"

    override fun handle(params: JSONObject, responder: JsBridgeResponder?) {
        webWrapper.goBack()
        AppLog.info("JSNativeGoBack", "goBack")
        WebUtils.replyEmptyJson(responder)
    }
}
