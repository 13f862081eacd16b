package sg.cymeza.voicechat

/**
 * Passes the content type and source straight through from the wrapped body.
 */
class SourceResponseBody(@JvmField val source: RawResponseBody) : ComponentHolder2() {

    override fun getConfig(): BodyMediaType? {
        return this.source.contentType()
    }

    override fun getDispatcher(): BufferedSourceBuffer {
        return this.source.source()
    }
}
