package sg.cymeza.voicechat

import okhttp3.Call
import okhttp3.Request

/** The "http" client-IP fetch channel: GETs the configured url and reads the JSON answer. */
internal class JsonHttpRequest(
    private val client: HttpClient,
    private val config: IpInfoConfig,
    @JvmField val executor: HandlerExecutor4
) : CancellableRequest {
    /** The request in flight, cleared when its answer comes. */
    @JvmField
    var currentCall: Call? = null

    /** The failure callback of the request in flight, cleared when it fails. */
    @JvmField
    var failureHandler: Function2<Int, String, Unit>? = null

    override fun getTag(): String = "http"

    override fun cancel() {
        currentCall?.cancel()
        currentCall = null
        failureHandler = null
    }

    override fun execute(clientIpInfoCallback: IpInfoCache.ClientIpInfoCallback, errorReporter: ErrorReporter) {
        val url = config.url
        if (url.isNullOrEmpty()) {
            errorReporter.invoke(-3, "http fetch url is empty")
            return
        }
        cancel()
        val call = client.newCall(Request.Builder().url(url).get().build())
        currentCall = call
        failureHandler = errorReporter
        call.enqueue(HttpCallbackAdapter(this, errorReporter, clientIpInfoCallback))
    }
}
