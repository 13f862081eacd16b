package sg.cymeza.voicechat

import org.json.JSONArray
import org.json.JSONObject

/** The bridge's async "caniuse" method: answers with every name the bridge has registered. */
class MethodAdapter(methodsBuilder: AllKeysSupplier) : JsonCommandHandler {
    @Suppress("UNCHECKED_CAST")
    private val methodsSupplier: () -> Collection<String> = methodsBuilder as () -> Collection<String>

    override fun getCommandName(): String = "caniuse"

    override fun handle(json: JSONObject, jsBridgeResponder: JsBridgeResponder) {
        val methods = JSONArray()
        for (method in methodsSupplier()) {
            methods.put(method)
        }
        val result = JSONObject()
        EncoderUtils.putObjectSafely(result, "methods", methods)
        jsBridgeResponder.onSuccess(result)
    }
}
