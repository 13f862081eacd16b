package sg.cymeza.voicechat

import android.webkit.WebView

/** Tells a web client listener that the page finished loading. */
class WebViewCloser(private val view: WebView?, private val url: String?) : (WebClientListener) -> Unit {
    override fun invoke(listener: WebClientListener) {
        listener.onPageFinished(view, url)
    }
}
