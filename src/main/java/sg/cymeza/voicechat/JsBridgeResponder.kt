/*
 * Turns the outcome of one JS bridge request into a JSON-RPC 2.0 message and posts it, via
 * NotifyJsonRunnable on ThreadUtils, for delivery to the page. Each outcome first sends the
 * response and then posts the optional callback. errorCallback is posted on every failure, but
 * successCallback only while bridge timing is enabled in ConfigHolder3. With timing enabled, the
 * payload also gets _js_start from timeLookup and _js_end from the response time.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

class JsBridgeResponder(
    private val request: JSRequest,
    val invokeCallback: JsRequestEntry,
    private val successCallback: ((JSRequest, Int, Int, Long) -> Unit)?,
    private val errorCallback: ((JSRequest, BridgeResult) -> Unit)?,
    private val timeLookup: ((String) -> Long)?
) :
    JsonResultListener {

    override fun onFailure(data: BridgeResult) {
        this.sendResponse(false, null, data, System.currentTimeMillis())
        this.errorCallback?.let {
            ThreadUtils.post(
                ErrorNotifier(
                    owner = this,
                    callback = it,
                    result = data
                )
            )
        }
    }

    /**
     * One timestamp serves as both _js_end and the time handed to successCallback.
     */
    override fun onSuccess(data: JSONObject?) {
        val currentTimeMillis = System.currentTimeMillis()
        this.sendResponse(true, data, null, currentTimeMillis)

        if (ConfigHolder3.config.bridge.timingEnabled) {

            this.successCallback?.let {
                ThreadUtils.post(
                    SuccessNotifier(
                        callback = it,
                        owner = this, time = currentTimeMillis
                    )
                )
            }
        }
    }

    private fun sendResponse(
        success: Boolean, json: JSONObject?, error: BridgeResult?, timeStamp: Long
    ) {
        try {
            // Without a callback id there is nothing to address the reply to, so only a log line
            // is written; callers still post their callbacks.
            if (this.request.callbackId.isEmpty()) {
                Logger.error(
                    "Nimbus_JSBridge",
                    "can not send response to js for empty callback id",
                    null
                )
                return
            }

            // Result shape: {"jsonrpc":"2.0","id":callbackId,"result":...} on success, with
            // "error" as the key on failure.
            val jsonObject = JSONObject().apply {
                put("jsonrpc", "2.0"); put("id", this@JsBridgeResponder.request.callbackId)
            }
            val key: String
            val value: JSONObject
            if (success) {
                // Timing fields are written into the caller's JSONObject itself before it becomes
                // the result value.
                addTiming(timeStamp, this.request.callbackId, json)
                key = "result"
                value = json ?: EMPTY_JSON
            } else {
                addTiming(timeStamp, this.request.callbackId, error?.toJson())
                key = "error"
                value = error?.toJson() ?: EMPTY_JSON
            }

            jsonObject.put(key, value)
            ThreadUtils.post(
                NotifyJsonRunnable(this, jsonObject, false)
            )
        } catch (e: Throwable) {
            Logger.error(
                "Nimbus_JSBridge",
                "sendResponseToJS failed: request(" + this.request + ") ,reason(" + e.message + ')',
                e
            )
        }
    }

    private fun addTiming(jsCallbackEnd: Long, callbackId: String, resultJson: JSONObject?) {
        if (ConfigHolder3.config.bridge.timingEnabled && resultJson != null) {
            // _js_start falls back to 0 when no timeLookup was given, and a null resultJson gets
            // no timing fields at all.
            resultJson.put(
                "_js_start", this.timeLookup?.invoke(callbackId) ?: 0L
            )
            resultJson.put("_js_end", jsCallbackEnd)
        }
    }


    private class SuccessNotifier(
        private val owner: JsBridgeResponder,
        private val callback: (JSRequest, Int, Int, Long) -> Unit,
        private val time: Long,
    ) : Runnable {
        override fun run() {
            callback.invoke(
                this.owner.request, 103, if (this.owner.request.type == 1) 0 else 1, this.time
            )
        }
    }

    private class ErrorNotifier(
        private val owner: JsBridgeResponder,
        private val callback: (JSRequest, BridgeResult) -> Unit,
        private val result: BridgeResult,
    ) : Runnable {
        override fun run() {
            this.callback(this.owner.request, this.result)
        }
    }

    companion object {
        private val EMPTY_JSON: JSONObject = JSONObject()
    }
}
