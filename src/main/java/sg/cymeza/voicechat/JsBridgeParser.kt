package sg.cymeza.voicechat

import org.json.JSONObject

/**
 * The JsBridgeParser class is used to parse JavaScript bridge messages.
 * It takes a JSON string as input and returns a JSRequest object.
 *
 */
class JsBridgeParser(val json: String) {
    /**
     * The parseRequest function is a coroutine that parses the JSON string and returns a JSRequest object.
     *
     * @return A JSRequest object containing the parsed JSON data, or an empty one if parsing fails.
     */
    suspend fun parseRequest(): JSRequest {
        // Any parse exception is logged and swallowed; callers get a request with empty strings
        // and an empty JSONObject instead of a throw.
        return try {
            JSRequest.Parser2.parse(json)
        } catch (e: Exception) {
            BaseLogger.error("Nimbus_JSBridge", "Error parsing JSRequest: ${e.message}", null)
            JSRequest("", "", JSONObject())
        }
    }
}
