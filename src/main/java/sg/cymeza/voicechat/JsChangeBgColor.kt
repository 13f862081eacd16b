/*
 * Handles the changeBgColor bridge call by parsing the "color" field and setting it as the WebView
 * background, falling back to black. The reply is always an empty JSON, even when parsing fails.
 */
package sg.cymeza.voicechat

import android.graphics.Color
import org.json.JSONObject

/**
 * JS 方法 changeBgColor：设置容器背景色，颜色为空或解析失败时使用黑色。The page's WebView takes the colour.
 */
class JsChangeBgColor(private val webWrapper: JsBridgeHost) : BaseJSNativeMethod(webWrapper) {

    override fun getName(): String {
        return "changeBgColor"
    }

    override fun handle(json: JSONObject, callback: JsBridgeResponder) {
        YYLog.info("JSNativeChangeBgColor", "json = $json")
        var i: Int
        val string: String? = json.optString("color")
        // A missing "color" key gives an empty string from optString, so it takes the black
        // fallback.
        if (string == null || string.length == 0) {
            i = -0x1000000
        } else {
            try {
                i = Color.parseColor(string)
            } catch (e: Exception) {
                YYLog.warnWithThrowable("ColorUtil", "parseColor fail, colorString = "
                    + string, e
                )
                i = -0x1000000
            }
        }
        webWrapper.webView?.setBackgroundColor(i)
        WebUtils.replyEmptyJson(callback)
    }
}
