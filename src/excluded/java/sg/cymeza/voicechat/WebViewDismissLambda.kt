package sg.cymeza.voicechat

import android.webkit.WebView

/**
 * The constructor arguments are unused. Invoking this only dismisses the popup it is given.
 */
class WebViewDismissLambda(
    webView: WebView?,
    defColor: Int?,
    bgImageUrl: String?,
    intensity: String?
) : (WebPopup) -> Unit {
    override fun invoke(it: WebPopup) {
        it.dismiss()
    }
}
