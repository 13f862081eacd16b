package sg.cymeza.voicechat

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** OkHttp callback of the http client-IP fetch: both outcomes are handled on the owner's executor. */
internal class HttpCallbackAdapter(
    @JvmField val owner: JsonHttpRequest,
    /** Gets the error code and message of a failed fetch. */
    @JvmField val successHandler: Function2<Int, String, Unit>,
    /** Gets the fetched info. */
    @JvmField val failureHandler: IpInfoCache.ClientIpInfoCallback
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        owner.executor.post(HttpFailureTask(this, e))
    }

    override fun onResponse(call: Call, response: Response) {
        owner.executor.post(ClientIpFetchTask(this, response))
    }
}
