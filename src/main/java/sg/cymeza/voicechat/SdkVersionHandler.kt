/*
 * Answers the JS bridge sdkVersion command with a JSON object whose value is the fixed string
 * 1.0.0.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

internal class SdkVersionHandler : JsonCommandHandler {
    override fun getCommandName(): String = "sdkVersion"

    override fun handle(params: JSONObject, callback: JsBridgeResponder) {
        JSONObject().apply {
            putObjectSafely("value", "1.0.0")
            callback.onSuccess(this)
        }
    }
}
