package sg.cymeza.voicechat

import org.json.JSONArray
import org.json.JSONObject

class CanIUseMethod(
    val methodsBuilder: () -> Collection<String>
) : JsBridgeMethod {

    override fun getMethodName(): String = "caniuse"

    override fun invoke(params: JSONObject, callback: JSInvokeAsyncCallback) {
        val result = JSONObject()
        val jsonArray = JSONArray()
        methodsBuilder().forEach { jsonArray.put(it) }
        with (result) { putSafely("methods", jsonArray) }

        callback.onSuccess(result)
    }
}
