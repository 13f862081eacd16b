package sg.cymeza.voicechat

import org.json.JSONObject

/** The result a synchronous JS bridge method hands back to the page. */
sealed class JsResult {
    /** A successful call, carrying the JSON reply. */
    class Resolve(@JvmField val json: JSONObject) : JsResult()
}
