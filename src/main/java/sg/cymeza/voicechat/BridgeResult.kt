package sg.cymeza.voicechat

import org.json.JSONObject

/**
 * Error answer of a JS bridge call: a code and an optional message, sent to the page as a JSON-RPC error object.
 * Java callers pass a third int, the default-argument mask of the original constructor; it carries no data.
 */
class BridgeResult @JvmOverloads constructor(
    @JvmField val code: Int,
    @JvmField val message: String?,
    @Suppress("UNUSED_PARAMETER") defaultsMask: Int = 0
) {
    private var json: JSONObject? = null

    /** The error object; the same instance on every call, so fields added to it stay in the reply. */
    @Synchronized
    fun toJson(): JSONObject {
        json?.let { return it }
        val obj = JSONObject()
        obj.put("code", code)
        if (message != null) {
            obj.put("message", message)
        }
        json = obj
        return obj
    }

    override fun toString(): String = "BridgeResult(code=$code, message=$message)"

    companion object {
        @JvmStatic
        fun fromThrowable(t: Throwable): BridgeResult = BridgeResult(-1, t.message ?: t.toString())
    }
}
