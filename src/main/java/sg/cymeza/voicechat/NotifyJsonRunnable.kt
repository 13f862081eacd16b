/*
 * Runnable that serialises the JSON payload and sends it to the web side with flag.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

class NotifyJsonRunnable(
    private val sink: JsBridgeResponder,
    private val payload: JSONObject,
    private val flag: Boolean
) : Runnable {
    override fun run() {
        sink.invokeCallback.sendToWeb(payload.toString(), flag)
    }
}
