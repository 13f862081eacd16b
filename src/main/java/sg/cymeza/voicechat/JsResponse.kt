/*
 * Holds a result code and optional message for the JS side and renders them as a JSONObject;
 * ExceptionFactory turns a throwable into code -1.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

class JsResponse {

    val code: Int

    val message: String?

    val data: Map<String, String>? = null

    constructor(code: Int, message: String? = null) {
        this.code = code
        this.message = message
    }

    /**
     * A null message is written as the string "null". JSON errors are swallowed, leaving whatever
     * was put so far.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        try {
            put("code", code)
            put("message", message ?: "null")
            if (!data.isNullOrEmpty()) {
                try {
                    put("data", JSONObject(data).toString())
                } catch (_: Throwable) {
                }
            }
        } catch (_: Throwable) {
        }
    }

    object ExceptionFactory {

        fun fromThrowable(exception: Throwable): JsResponse {
            return JsResponse(
                code = -1,
                message = exception.message ?: exception.javaClass.simpleName,
            )
        }
    }
}
