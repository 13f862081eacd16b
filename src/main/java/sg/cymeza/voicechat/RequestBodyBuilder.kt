package sg.cymeza.voicechat

import okhttp3.MediaType
import okhttp3.RequestBody

/** Request bodies for the app's HTTP calls. */
object RequestBodyBuilder {
    @JvmStatic
    fun createStringBody(mediaType: Lazy<MediaType>, content: String): RequestBody = RequestBody.create(mediaType.value, content)
}
