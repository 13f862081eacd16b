/*
 * IOException that carries a numeric code, such as the constants in its companion, and an optional
 * HttpResponse. The message defaults to that response's message.
 */
package sg.cymeza.voicechat.mobile.android.nimbus.utils

import java.io.IOException
import sg.cymeza.voicechat.HttpResponse

class WebResourceException(
    val code: Int,
    val response: HttpResponse? = null,
    message: String? = response?.message,
    cause: Throwable? = null,
) : IOException(message, cause) {
    companion object {
        const val ERR_SKIP = 1
        const val ERR_REDIRECT = 2
        const val ERR_ILLEGAL_URL = 3
        const val ERR_CLIENT = 4
        const val ERR_SERVER = 5
        const val ERR_IO = 6
        const val DISABLE_INJECT = 7
    }
}
