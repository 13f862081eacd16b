/*
 * Sends one protocol data record to the server. run builds a JSON object from the constructor
 * values plus fixed project and platform fields, logs it at debug level, and posts it as JSON to
 * the send_protocol_data_v2 URL. ProtocolSendCallback2 receives the outcome.
 */
package sg.cymeza.voicechat

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class ProtocolDataReporter(
    private val protoKey: Int,
    private val type: Int,
    private val protocol: String,
    private val detailData: String,
    private val sourceData: String,
    private val resUri: Int
) : Runnable {

    override fun run() {
        // Every value goes in under a fixed key, and the Int values stay numbers in the JSON.
        val jSONObject = JSONObject().apply {
            put("project", "Catchii")
            put("platform", "Android")
            put("protocol", this@ProtocolDataReporter.protocol)
            put("protoKey", this@ProtocolDataReporter.protoKey)
            put("detailData", this@ProtocolDataReporter.detailData)
            put("sourceData", this@ProtocolDataReporter.sourceData)
            put("type", this@ProtocolDataReporter.type)
            put("resUri", this@ProtocolDataReporter.resUri)
        }
        LogFacade.debug("ProtocolHelper", "jsonObject = $jSONObject")
        val body = RequestBody.create(MediaType.parse("application/json"), jSONObject.toString())
        val request = Request.Builder()
            .url(ProtocolUtil.serverUrl("send_protocol_data_v2"))
            .method("POST", body)
            .build()
        // enqueue returns at once and the call runs on OkHttp's own threads, so run never waits
        // for the server.
        ProtocolUtil.getHelper().newCall(request).enqueue(ProtocolSendCallback2())
    }
}
