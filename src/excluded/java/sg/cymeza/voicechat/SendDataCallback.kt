/*
 * Adapts an OkHttp-style callback to ProtocolHelper.Callback: a transport failure calls onFailure,
 * a response with a body passes its text to onSuccess, and a bodyless response notifies neither.
 */
package sg.cymeza.voicechat

import java.io.IOException
import okhttp3.Call

class SendDataCallback(private val listener: ProtocolHelper.Callback) : Callback6 {
    override fun onFailure(call: Call, e: IOException) {
        LogFacade.debug("ProtocolHelper", "sendData onFailure:$e")
        listener.onFailure()
    }

    override fun onResponse(call: Call, response: HttpResponse2) {
        val str = if (response.body != null) response.body!!.string() else null
        LogFacade.debug("ProtocolHelper", "push_mock:  $str")
        if (str != null) {
            listener.onSuccess(str)
        }
    }
}
