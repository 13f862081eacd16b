/*
 * Logs how a protocol data send turned out. On a response it reads nothing and only closes the
 * body, which frees the connection.
 */
package sg.cymeza.voicechat

import java.io.IOException
import okhttp3.Call

class ProtocolSendCallback2 : Callback6 {
    override fun onFailure(call: Call, e: IOException) {
        LogFacade.debug(
            "ProtocolHelper",
            "send_protocol_data_v2 sendData onFailure:$e"
        )
    }

    override fun onResponse(call: Call, response: HttpResponse2) {
        LogFacade.debug("ProtocolHelper", "send_protocol_data_v2 sendData onResponse")
        val body: okhttp3.ResponseBody? = response.body()
        if (body != null) {
            body.close()
        }
    }
}
