/*
 * Answers the "userInfo" JS bridge call with a JSON object of four fields, all read from
 * UserInfoHelper.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

class UserInfoJsMethod(host: JsBridgeHost) : BaseJSNativeMethod(host) {
    override fun getName(): String = "userInfo"

    override fun handle(
        params: JSONObject,
        callback: JsBridgeResponder
    ) {
        LogFacade.info("BaseJSNativeMethod", "handle JsNative userInfo")
        val response = JSONObject()
        try {
            response.put("nickname", UserInfoHelper.getAuthToken())
            response.put("avatar", UserInfoHelper.getUserDisplayName())
            response.put("id", UserInfoHelper.getUserDisplayId())
            response.put("uid", UserInfoHelper.getUid())
            callback.onSuccess(response)
        } catch (e: Exception) {
            LogFacade.error("BaseJSNativeMethod", "JSNative userInfo error", e)
            // If anything in the try block throws, onSuccess included, the callback gets this
            // error instead, with -1, the "JSONException" label and 4.
            MessageDispatcher.dispatchMessage(
                -1,
                "JSONException",
                4,
                callback
            )
        }
    }
}
