package sg.cymeza.voicechat

import org.json.JSONObject

class JsIsInLivingMethod(host: JsBridgeHost) : BaseJSNativeMethod(host) {
    override fun getMethodName(): String {
        return "isInLiving"
    }

    override fun handle(params: JSONObject, callback: JsBridgeResponder) {
        val json = JSONObject()
        @Suppress("UsePropertyAccessSyntax") val isLiveInFloatWindow =
            LiveFloatWindowManager.isLiveInFloatWindow
        LogHelper.logWithValue("JsNativeIsLiving putSafely=", isLiveInFloatWindow, "BaseJSNativeMethod")
        JsonUtils.putSafely("livingStatus", json, isLiveInFloatWindow)
        callback.onSuccess(json)
    }
}
