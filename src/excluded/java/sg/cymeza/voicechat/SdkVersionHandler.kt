package sg.cymeza.voicechat

import org.json.JSONObject

internal class SdkVersionHandler : JsonCommandHandler {
    override val commandName get() = "sdkVersion"

    override fun handle(params: JSONObject, callback: JsCallback) {
        JSONObject().apply {
            putObjectSafely("value", "1.0.0")
            callback.onSuccess(this)
        }
    }
}
