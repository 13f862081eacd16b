/*
 * A bridge method named "xlog" that logs every key and value of the incoming JSON, then calls
 * replyEmptyJson for funcId, even when the JSON has no keys.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

class JsXlogModule(host: JsBridgeHost?) : BaseJSNativeMethod(host) {

    override fun getName(): String {
        return "xlog"
    }

    override fun handle(json: JSONObject, funcId: JsBridgeResponder?) {
        for (key in json.keys()) {
            YYLog.info("JsNativeXlog", "js key is $key and value is ${json.opt(key)}")
        }

        replyEmptyJson(funcId)
    }
}
