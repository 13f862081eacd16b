package sg.cymeza.voicechat

import android.webkit.WebView

class WebViewCloser(view: WebView, s: String) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // The argument must be a WebViewHolder. Any other type throws ClassCastException.
        val c = p1 as WebViewHolder
        c.dismiss()
    }

}
