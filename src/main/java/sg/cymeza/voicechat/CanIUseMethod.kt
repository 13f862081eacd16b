/*
 * Answers the "caniuse" bridge command with a JSON object whose "methods" array lists every name
 * the supplied builder returns, calling the builder afresh on each request.
 */
package sg.cymeza.voicechat

import org.json.JSONArray
import org.json.JSONObject

class CanIUseMethod(
    val methodsBuilder: () -> Collection<String>
) : JsonCommandHandler {

    override fun getCommandName(): String = "caniuse"

    override fun handle(params: JSONObject, callback: JsBridgeResponder) {
        val result = JSONObject()
        val jsonArray = JSONArray()
        methodsBuilder().forEach { jsonArray.put(it) }
        with (result) { putObjectSafely("methods", jsonArray) }

        callback.onSuccess(result)
    }
}
