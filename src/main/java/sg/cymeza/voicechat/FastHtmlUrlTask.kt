package sg.cymeza.voicechat

import okhttp3.Request

/**
 * Preloads one FastHtml page: asks the server for the page's headers with HEAD, then lets
 * FastHtmlCache download and store that version unless it is stored already. Extra request
 * headers, when given, go on both requests. Failures are logged and end the task.
 */
class FastHtmlUrlTask(private val url: String, private val requestHeaders: Map<String, String>?) : () -> Unit {
    override fun invoke() {
        try {
            val client = FastHtmlCache.httpClient
            val head = newRequest().head().build()
            val headers = client.newCall(head).execute().use { it.headers() }
            FastHtmlCache.verifyAndDownload(client, url, headers, newRequest().get().build())
        } catch (t: Throwable) {
            Logger2.logger.error("Nimbus", "(Nimbus)FastHtml preload fail: $url, ${t.message}", null)
        }
    }

    private fun newRequest(): Request.Builder {
        val builder = Request.Builder().url(url)
        requestHeaders?.forEach { (name, value) -> builder.header(name, value) }
        return builder
    }
}
