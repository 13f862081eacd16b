package sg.cymeza.voicechat

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/** Tells a web client listener about an HTTP error response. */
class WebResourceCallbackAction(
    private val view: WebView?,
    private val request: WebResourceRequest?,
    private val errorResponse: WebResourceResponse?
) : (WebClientListener) -> Unit {
    override fun invoke(listener: WebClientListener) {
        listener.onReceivedHttpError(view, request, errorResponse)
    }
}
