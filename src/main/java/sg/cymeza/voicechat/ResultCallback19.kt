package sg.cymeza.voicechat

import okhttp3.Headers

/** Receives the headers of a checked URL, or the error that stopped the check. */
interface ResultCallback19 {
    fun onResult(header: Headers)

    fun onError(url: String, errMessage: String)
}
