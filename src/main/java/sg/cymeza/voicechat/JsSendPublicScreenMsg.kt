package sg.cymeza.voicechat

import org.json.JSONObject

/**
 * JS bridge method: sendPublicScreenMsg
 *
 * Receives a public screen (公屏) message from the JS layer,
 * creates a local LiveVideoMsg with type -109, and forwards it
 * to the chat controller for display in the room's public screen.
 *
 * Expected parameters:
 * - type (int): message type, must be 1 for valid send
 * - content (String): message text content
 */
class JsSendPublicScreenMsg(host: JsHandlerContext?) : JsHandlerBase(host) {

    override fun getName(): String {
        return "sendPublicScreenMsg"
    }

    override fun handleMethodCall(jsonObject: JSONObject, bridgeResponder: JsBridgeResponder) {
        TraceLog.info("BaseJSNativeMethod", "handleMethodCall: $jsonObject")
        val type = jsonObject.optInt("type")
        val content = jsonObject.optString("content") ?: ""
        // Only type 1 with non-empty content is accepted. Bad input is still answered through
        // onSuccess, with code -1 and the values echoed, so callers must check code.
        if (type != 1 || !isNotEmptyString(content)) {
            bridgeResponder.onSuccess(JSONObject().also {
                EncoderUtils.putIntSafely(it, "code", -1)
                EncoderUtils.putObjectSafely(it, "message", "参数错误 text=$content type=$type")
            })
            return
        }
        TraceLog.info("HangUpTipComponent", "sendLocalMsg msg=$content")
        // The message is marked local with type -109 before it is added to the chat controller.
        // Success replies with code 0 and an empty message.
        val msg = LiveVideoMsg()
        msg.isLocalMsg = true
        msg.type = -109
        msg.msg = content
        ControllerRegistry.chatController.addChat(msg, true, false)
        bridgeResponder.onSuccess(JSONObject().also {
            EncoderUtils.putIntSafely(it, "code", 0)
            EncoderUtils.putObjectSafely(it, "message", "")
        })
    }
}
