/*
 * Wraps an okio BufferedSource and an optional MediaType, returning the source from getDispatcher
 * and the media type from getConfig.
 */
package sg.cymeza.voicechat


import okhttp3.MediaType
class SourceWrapper(val owner: MediaType?, source: okio.BufferedSource) :
    ComponentHolder2() {
    val source: okio.BufferedSource = source

    override fun getDispatcher(): okio.BufferedSource {
        return source
    }

    override fun getConfig(): MediaType? {
        return owner
    }


}
