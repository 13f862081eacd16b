/*
 * download picks get or post by policy string, and both report to the same DownloadCallback3
 * through onResponse or onFailure. get parses the URL, calls the Nerv client synchronously and
 * decides success from a one-byte probe. post configures a WebLinkdResInputStream, starts it on
 * the main thread and receives the outcome later through LinkdCallback. Exceptions thrown while
 * either request is being prepared become onFailure with code -100.
 */
package sg.cymeza.voicechat

import java.io.InputStream
import java.util.HashMap

import sg.cymeza.voicechat.webcache.download.DownloadTask
import sg.dalvadex.live.web.nimbus.antiblocking.WebLinkdResInputStream

/**
 * Request client that sends GET requests through Nerv and POST requests through Linkd.
 */
class NetDelegate : HttpRequestClient {

    /**
     * Sends a GET request through Nerv; entries of [headers] are added to the request URL.
     */
    fun get(
        url: String,
        headers: Map<String, String>?,
        checkComment: Map<String, String>?,
        pq: DownloadCallback3,
    ) {
        runCatching {
            // runCatching and run are inline, so this return leaves get itself and no other
            // callback follows.
            val httpUrl = okhttp3.HttpUrl.parse(url) ?: run {
                pq.onFailure(-100, "Transform url fail")
                return
            }

            val builder = httpUrl.newBuilder().apply {
                headers?.forEach { (key, value) ->
                    addQueryParameter(key, value)
                }
            }

            val nervResponse = TitanSdkHost.Holder.instance.nervClient.request(
                builder.build().toString(),
                HashMap(),
            )

            var nervFailed = true
            // Reading exactly one byte shows the stream has data; it is then rewound to 0 so the
            // consumer gets the whole body.
            val byteBuffer = nervResponse.nervStream?.read(1)
            if (byteBuffer != null && byteBuffer.remaining() == 1) {
                nervResponse.nervStream?.seek(0L)
                nervFailed = false
            }

            // A failed probe uses the stream's errorCode, or -1 when the stream or the code is
            // null; for example, a null nervStream ends in onFailure(-1, ...).
            val nervStatusCode = if (nervFailed) nervResponse.nervStream?.errorCode()?.toLong() ?: -1L else 200L

            if (nervStatusCode.toInt() != 200) {
                pq.onFailure(nervStatusCode.toInt(), "Nerv get request error")
            } else {
                LogFacade.debug("NetDelegate", "Nerv request $url success")
                // No headers are passed; the Nerv response object itself is the body.
                pq.onResponse(200, emptyMap(), nervResponse)
            }
        }.onFailure { e ->
            pq.onFailure(-100, e.toString())
        }
    }

    override fun post(
        url: String,
        content: String?,
        headers: Map<String, String>?,
        pq: DownloadCallback3,
    ) {
        runCatching {
            val data = content?.toByteArray(Charsets.UTF_8)
            val linkdCallback = LinkdCallback(url, pq)
            val stream = WebLinkdResInputStream().apply {
                this.url = url
                method = "Post"
                requestHeaders = headers
                requestBody = data
                responseListener = linkdCallback
            }
            // The request runs later on the main thread, so errors raised there escape this
            // runCatching, and the result arrives through LinkdCallback.
            MainThreadUtils.runOnMainThread { ScreenActionDispatcher(stream, 7).run() }
        }.onFailure { e ->
            LogFacade.error("NetDelegate", "Linkd request $url fail, err msg: ${e.message}")
            pq.onFailure(-100, e.toString())
        }
    }

    override fun download(policy: String, req: DownloadTask, pq: DownloadCallback3) {
        // A task without taskData gets no callback at all; neither does a policy other than
        // exactly "Get" or "Post".
        val reqData = req.taskData ?: return
        when (policy) {
            "Get" -> {
                this.get(
                    reqData.url,
                    reqData.responseHeaders ?: emptyMap(),
                    reqData.requestHeaders ?: emptyMap(),
                    pq,
                )
            }
            "Post" -> {
                // A null body is sent as the JSON text "{}".
                this.post(reqData.url, reqData.body ?: "{}", reqData.requestHeaders ?: emptyMap(), pq)
            }
        }
    }

    /**
     * Linkd callback adapter that invokes the provided download callback on success or failure.
     */
    private class LinkdCallback(
        private val url: String,
        private val pq: DownloadCallback3?,
    ) : WebLinkdResInputStream.ResponseListener {
        override fun onSuccess(headers: HashMap<String, String>?, content: InputStream?) {
            LogFacade.debug("NetDelegate", "Linkd request $url success")
            pq?.onResponse(200, headers ?: emptyMap(), content)
        }


        override fun onError(code: Int) {
            LogFacade.error("NetDelegate", "Linkd request $url fail, status: $code")
            pq?.onFailure(code, "Linkd req fail")
        }
    }
}
