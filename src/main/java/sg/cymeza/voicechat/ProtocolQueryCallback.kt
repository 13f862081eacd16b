/*
 * Turns an HTTP response into a callback that gets a success flag and three string lists. The
 * lists come from the JSON arrays eventId, protoKey and mockProtoKey. A transport error, a non-200
 * status or a parse error reports false with all three lists null.
 */
package sg.cymeza.voicechat

import java.io.IOException
import okhttp3.Call
import org.json.JSONObject

class ProtocolQueryCallback(val callback: ((Boolean, List<String>?, List<String>?, List<String>?) -> Unit)?) : Callback6 {
    override fun onFailure(call: Call, e: IOException) {
        // A transport failure is logged and reports false with all three lists null.
        LogFacade.debug("ProtocolHelper", "sendData onFailure:$e")
        callback?.invoke(false, null, null, null)
    }

    override fun onResponse(call: Call, response: HttpResponse2) {
        // The body is read once and logged before the status code is checked.
        val res = response.body()?.string()
        LogFacade.debug("ProtocolHelper", "querySelectedProtocolInfo:  $res")
        if (response.code() == 200) {
            try {
                // A 200 response with no body returns here without invoking the callback.
                val data = JSONObject(
                    res ?: return
                )
                val eventsIdArray = data.optJSONArray("eventId")
                val protocolKeyArray = data.optJSONArray("protoKey")
                val mockProtoKeyArray = data.optJSONArray("mockProtoKey")
                callback?.invoke(
                    true,
                    JsonListConverter.toArrayList(eventsIdArray),
                    JsonListConverter.toArrayList(protocolKeyArray),
                    JsonListConverter.toArrayList(mockProtoKeyArray)
                )
            } catch (e: Exception) {
                // Malformed JSON or a failed conversion is reported the same way as a transport
                // failure.
                callback?.invoke(false, null, null, null)
            }
        } else {
            callback?.invoke(false, null, null, null)
        }
    }

}
