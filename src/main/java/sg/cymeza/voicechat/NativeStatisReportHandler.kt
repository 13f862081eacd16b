/*
 * Handles the "nativeStatisReport" bridge command from web pages. Each call must bring a url, an
 * event id and a JSON data object, which is flattened into a string map. The upload flag decides
 * what happens next. With "0", the event is stored in pendingEvents under an eventId$url key. With
 * "1", it is reported at once with this handler's page id, and any stored entry for that key is
 * dropped.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

class NativeStatisReportHandler(val pageId: String) : JsonCommandHandler {
    /**
     * Keyed by eventId$url and kept in insertion order. A later "0" for the same key replaces the
     * stored data.
     */
    val pendingEvents: MutableMap<String, Map<String, String>> = LinkedHashMap()

    override fun getCommandName(): String {
        return "nativeStatisReport"
    }

    override fun handle(params: JSONObject, callback: JsBridgeResponder) {
        try {
            val url = params.optString("url")
            val data = params.optString("data")
            val upload: String? = params.optString("upload")
            val eventId: String? = params.optString("eventId")
            // optString returns an empty string for a missing key, so these checks also catch
            // absent fields.
            if (url.isNullOrEmpty() || eventId.isNullOrEmpty()) {
                callback.onFailure(BridgeResult(-1, "invalid url or event id"))
                return
            }
            // If data is not valid JSON, this throws and the catch below reports the failure.
            val postData = with(EncoderUtils) { JSONObject(data).toStringMap() }
            if (postData.isEmpty()) {
                callback.onFailure(BridgeResult(-1, "empty data string"))
                return
            }
            val key = eventId + "$" + url
            // "0" keeps the event pending, "1" reports it and drops the pending entry
            if (upload != null) {
                // Values other than "0" and "1" match no branch, so the callback is not called.
                when (upload) {
                    "0" -> {
                        pendingEvents.put(key, postData)
                        callback.onSuccess(JSONObject())
                    }

                    "1" -> {
                        // eventId cannot be null or empty here because of the check above. Sent the
                        // way TrackedWebView flushes the pending ones.
                        FileStreams.reportTrack(PageDataEvent(eventId!!, pageId, postData))
                        pendingEvents.remove(key)
                        callback.onSuccess(JSONObject())
                    }
                }
            }
        } catch (t: Throwable) {
            Logger2.instance.error("Nimbus_NativeStatisReport", "handleMethodCall failed: ${t.message}", null)
            callback.onFailure(BridgeResult.fromThrowable(t))
        }
    }
}
