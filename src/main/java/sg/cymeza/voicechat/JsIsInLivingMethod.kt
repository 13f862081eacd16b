/*
 * Reads the floating-window flag once, logs it, and returns it to the JS caller inside a new JSON
 * object.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

/** JS method isInLiving: whether a live room plays in the floating window. */
class JsIsInLivingMethod(host: JsBridgeHost) : BaseJSNativeMethod(host) {
    /**
     * The JS side calls this method by this name.
     */
    override fun getName(): String {
        return "isInLiving"
    }

    override fun handle(params: JSONObject, callback: JsBridgeResponder) {
        val json = JSONObject()
        @Suppress("UsePropertyAccessSyntax") val isLiveInFloatWindow =
            LiveFloatWindowManager.isLiveInFloatWindow
        LogHelper.logWithValue("JsNativeIsLiving putSafely=", isLiveInFloatWindow, "BaseJSNativeMethod")
        SdkUtils.putJsonBoolean("livingStatus", json, isLiveInFloatWindow)
        // The method always reports success, and the JSON carries only the livingStatus boolean.
        callback.onSuccess(json)
    }
}
