/*
 * Serves the showActPanel call from a web page. A nonzero act_id is passed to the callback and
 * answered with an empty JSON reply.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

/** Opens the activity panel with the act id the page passes. */
typealias OnNativeBridgeShowAct = (Int) -> Unit

class ShowActPanelMethod(
    private val callback: OnNativeBridgeShowAct,
    te: JsHandlerContext
) : BaseJSNativeMethod(te) {

    override fun getName(): String = "showActPanel"

    override fun handle(json: JSONObject, jsBridgeResponder: JsBridgeResponder?) {
        YYLog.info("BaseJSNativeMethod", "showActPanel")
        val actInfoId = json.optInt("act_id")
        // optInt gives 0 for a missing or non-numeric act_id, and in that case no reply is sent at
        // all.
        if (actInfoId != 0) {
            callback.invoke(actInfoId)
            WebUtils.replyEmptyJson(jsBridgeResponder)
        }
    }
}
