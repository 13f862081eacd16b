/*
 * Handles the setUserAgent bridge call: it updates the host WebView's user agent and reports
 * success or failure to the caller.
 */
package sg.cymeza.voicechat

import org.json.JSONObject
import sg.dalvadex.live.web.WebViewUtils

/**
 * 提供设置WebView UA方法
 */
class SetUserAgentMethod(webWrapper: JsBridgeHost) : BaseJSNativeMethod(webWrapper) {

    private val wrapper: JsBridgeHost = webWrapper

    override fun getName(): String = "setUserAgent"

    override fun handle(json: JSONObject, callBack: JsBridgeResponder) {
        LogFacade.info("BaseJSNativeMethod", "JSNativeSetUserAgent setUserAgent json=$json")
        try {
            // A missing appendInfo reads as false.
            val appendInfo = json.optBoolean("appendInfo")
            val webView = wrapper.getWebView()
            WebViewUtils.setUserAgent(webView.getSettings(), appendInfo)
            callBack.onSuccess(JSONObject())
        } catch (e: Exception) {
            LogFacade.error("BaseJSNativeMethod", "JSNativeSetUserAgent setUserAgent error", e)
            callBack.onFailure(BridgeResult(-1, e.message))
        }
    }
}
