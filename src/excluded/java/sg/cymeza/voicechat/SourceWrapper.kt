package sg.cymeza.voicechat


import okhttp3.MediaType
/**
 * Serves the source as dispatcher and owner as config. owner may be null.
 */
class SourceWrapper(val owner: MediaType?, source: BufferedFileSource) :
    ComponentHolder2() {
    val source: BufferedSourceBuffer = source

    override fun getDispatcher(): BufferedSourceBuffer {
        return source
    }

    override fun getConfig(): MediaType? {
        return owner
    }


}
