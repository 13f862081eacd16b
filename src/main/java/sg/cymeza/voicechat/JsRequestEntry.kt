package sg.cymeza.voicechat

/** The page side of a JS bridge request: where the JSON-RPC reply is sent back to the web page. */
interface JsRequestEntry {
    fun sendToWeb(json: String, forceEvaluate: Boolean)
}
