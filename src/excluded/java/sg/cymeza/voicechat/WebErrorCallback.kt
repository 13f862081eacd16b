package sg.cymeza.voicechat

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

/** Tells a web client listener about a failed resource request. */
class WebErrorCallback(
    private val view: WebView?,
    private val request: WebResourceRequest?,
    private val error: WebResourceError?
) : (WebClientListener) -> Unit {
    override fun invoke(listener: WebClientListener) {
        listener.onReceivedError(view, request, error)
    }
}
