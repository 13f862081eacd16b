/*
 * Builds JSON-RPC 2.0 response strings for one JS bridge request, keyed by the request's
 * callbackId. Both sendError and successful results go through buildResponse, which calls
 * addTimings to add "_js_start" and "_js_end" only when web profiling is enabled in config.
 * Failures return sentinel strings instead of JSON.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

class JsBridgeResponder2(
    val request: JSRequest,
    val timingReporter: QuadFunction<JSRequest, Int, Int, Long, Unit>?,
    val errorCallback: Function2<JSRequest, BridgeResult, Unit>?,
    val startTimeProvider: Function1<String, Long>?
) {
    fun sendError(error: BridgeResult): String {
        // The current time in milliseconds is passed as cost, so it becomes "_js_end" when
        // profiling is on. The error callback runs after the string is built.
        val j = buildResponse(result = false, ret = null, error = error, cost = System.currentTimeMillis())
        errorCallback?.invoke(request, error)
        return j
    }

    fun addTimings(cost: Long, module: String, jsonObject: JSONObject?) {
        if (ConfigHolder3.webUrlFilter.config.webProfileEnabled && jsonObject != null) {
            // The start time is looked up by callback id, and 0 is written only when no provider
            // is set.
            jsonObject.put("_js_start", startTimeProvider?.invoke(module) ?: 0L)
            jsonObject.put("_js_end", cost)
        }
    }

    fun buildResponse(result: Boolean, ret: JSONObject?, error: BridgeResult?, cost: Long): String {
        return try {
            // An empty callback id returns the sentinel string directly, skipping both the timings
            // and the JSON.
            if (request.callbackId.length == 0) {
                Logger2.instance.error("Nimbus_JSBridgeSyncCallbackImpl", "can not send response to js for empty callback id", null)
                return "nimbus_error_empty_callback_id"
            }
            val responseObj = JSONObject()
            responseObj.put("jsonrpc", "2.0")
            responseObj.put("id", request.callbackId)
            val key: String
            val obj: JSONObject?
            if (result) {
                addTimings(cost, request.callbackId, ret)
                key = "result"
                obj = ret ?: EMPTY_RESULT
            } else {
                addTimings(cost, request.callbackId, error?.toJson())
                key = "error"
                obj = if (error != null) error.toJson() else EMPTY_RESULT
            }
            responseObj.put(key, obj)
            val jsonResp = responseObj.toString()
            jsonResp
        } catch (e: Throwable) {
            Logger2.instance.error("Nimbus_JSBridgeSyncCallbackImpl", "sendResponseToJS failed: request($request) ,reason(${e.message})", e)
            "nimbus_error_build_to_js_response_data_failed:$e"
        }
    }

    companion object {
        val EMPTY_RESULT = JSONObject()
    }
}
