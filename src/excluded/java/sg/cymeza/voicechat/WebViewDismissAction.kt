package sg.cymeza.voicechat

import android.webkit.WebView

/** Tells a web client listener that the view is about to load another url. */
class WebViewDismissAction(
    private val view: WebView?,
    private val targetUrl: String
) : (WebClientListener) -> Unit {
    override fun invoke(listener: WebClientListener) {
        listener.shouldOverrideUrlLoading(view, targetUrl)
    }
}
