package sg.cymeza.voicechat

import android.webkit.WebView

/** Tells a web client listener about a page load error reported by code and description. */
class WebViewDismissLambda(
    private val webView: WebView?,
    private val errorCode: Int,
    private val description: String?,
    private val failingUrl: String?
) : (WebClientListener) -> Unit {
    override fun invoke(listener: WebClientListener) {
        listener.onReceivedError(webView, errorCode, description, failingUrl)
    }
}
