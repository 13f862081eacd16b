package sg.cymeza.voicechat

import org.json.JSONObject

class ShowActPanelMethod(
    callback: OnNativeBridgeShowAct,
    te: JsHandlerContext
) :
    BaseJSNativeMethod(te) {
    private val callback: Function1<Int, Unit> = callback

    override val name: String
        get() = "showActPanel"

    override fun handleCall(params: JSONObject, callback: JsBridgeResponder) {
        YYLog.info("BaseJSNativeMethod", "showActPanel")
        // A missing or non-numeric act_id reads as 0. In that case callback is not invoked and no
        // reply is sent.
        val actInfoId = params.optInt("act_id")
        if (actInfoId != 0) {
            this.callback.invoke(actInfoId)
            WebUtils.replyEmptyJson(callback)
        }
    }
}
