/*
 * Connects a WebView page to native code over a JavaScript interface. Asynchronous page messages
 * go to controller on the thread ThreadUtils2 posts to, while synchronous ones return the
 * controller's answer directly. Replies come back through sendToWeb, which calls
 * window.postMessageByNative in the page.
 */
package sg.cymeza.voicechat

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.JsonObject

class JsBridgeWebInterface(val webView: WebView) : JsRequestEntry {
    var controller: KeyValueStore? = null

    init {
        webView.settings.javaScriptEnabled = true
        // Page scripts reach postMessageToNative and syncMessageToNative through the global object
        // bgo_bridge.
        webView.addJavascriptInterface(this, "bgo_bridge")
    }

    @JavascriptInterface
    fun postMessageToNative(json: String?) {
        if (json == null) {
            return
        }
        // The controller is read when the posted block runs, not at call time; passing this lets
        // it answer through sendToWeb.
        ThreadUtils2.post {
            val current = controller
            if (current != null) {
                current.put(json, this)
            } else {
                Logger2.instance.warn("Nimbus", "jsBridgeController not set")
            }
        }
    }

    @JavascriptInterface
    fun syncMessageToNative(json: String?): String {
        return when {
            // Failures come back to the page as fixed error strings rather than exceptions.
            json == null -> "nimbus_error_req_json_null"
            else -> {
                controller?.get(json)
                    ?: "nimbus_error_js_bridge_controller_not_set"
            }
        }
    }

    override fun sendToWeb(json: String, forceEvaluate: Boolean) {
        val holder = ConfigHolder3.configCopy
        if (holder.config.bridge.useEvaluate || forceEvaluate) {
            // Gson escapes the payload as a string property, and .data reads it back in the page.
            // For example, json {"a":1} becomes {"data":"{\"a\":1}"}.data, which is the original
            // text.
            val gsonObj = JsonObject().apply {
                addProperty("data", json)
            }.toString()
            val evaluate = "javascript:window.postMessageByNative($gsonObj.data)"
            webView.evaluateJavascript(evaluate, null)
            if (holder.config.bridge.debugLog) {
                Logger2.instance.debug("Nimbus", "nimbus_bridge_evaluate_callback: $evaluate", null)
            }
        } else {
            val gsonObj = JsonObject().apply {
                addProperty("data", json)
            }.toString()
            val loadUrl = "javascript:window.postMessageByNative($gsonObj.data)"
            if (holder.config.bridge.debugLog) {
                Logger2.instance.debug("Nimbus", "nimbus_bridge_loadUrl_callback: $loadUrl", null)
            }
            webView.loadUrl(loadUrl)
        }
    }
}
