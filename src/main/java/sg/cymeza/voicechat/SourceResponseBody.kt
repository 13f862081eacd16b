package sg.cymeza.voicechat

/**
 * Exposes an OkHttp ResponseBody through ComponentHolder2: getConfig returns its content type and
 * getDispatcher its body source.
 */
class SourceResponseBody(@JvmField val source: okhttp3.ResponseBody) : ComponentHolder2() {

    override fun getConfig(): okhttp3.MediaType? {
        return this.source.contentType()
    }

    override fun getDispatcher(): okio.BufferedSource {
        return this.source.source()
    }
}
