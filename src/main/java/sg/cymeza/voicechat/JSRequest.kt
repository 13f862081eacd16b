/*
 * Models a JavaScript bridge call as a method name, a callback id and a params object, and
 * classifies the call by flags inside params. Parser2 reads the JSON keys method, id and params.
 * Empty input, invalid JSON or any error thrown while parsing all produce an empty request instead
 * of propagating. A missing method or id is only logged, and the request is still returned.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

class JSRequest(
    val methodName: String,
    val callbackId: String,
    val params: JSONObject
) {
    // 2: addEventListener, 3: removeEventListener, 1: any other call
    val type = when {
        // addEventListener is checked first, so params carrying both flags yield type 2.
        params.optBoolean("addEventListener", false) -> 2
        params.optBoolean("removeEventListener", false) -> 3
        else -> 1
    }

    override fun toString(): String {
        return "JSRequest(type=$type, methodName='$methodName', callbackId='$callbackId', params=$params)"
    }

    object Parser2 {
        @JvmStatic
        fun parse(json: String): JSRequest {
            return try {
                if (json.isEmpty()) {
                    JSRequest("", "", JSONObject())
                } else {
                    val jsonObject = JSONObject(json)
                    val methodName = jsonObject.optString("method", "")
                    val callbackId = jsonObject.optString("id", "")
                    val paramsAny = jsonObject.opt("params")
                    // A params value that is not an object is re-parsed from its string form, and
                    // a missing value becomes {}. A string that is not JSON throws and ends up in
                    // the catch.
                    val params = when (paramsAny) {
                        is JSONObject -> paramsAny
                        else -> JSONObject(paramsAny?.toString() ?: "{}")
                    }
                    if (methodName.isEmpty() || callbackId.isEmpty()) {
                        Logger2.instance.error(
                            "Nimbus_JSRequest",
                            "methodName and callbackId can not be empty.",
                            null
                        )
                    }
                    JSRequest(methodName, callbackId, params)
                }
            } catch (e: Throwable) {
                Logger2.instance.error("Nimbus_JSRequest", "parse JSRequest from json(${json}) failed: ${e.message}", null)
                JSRequest("", "", JSONObject())
            }
        }
    }
}
