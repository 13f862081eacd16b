package sg.cymeza.voicechat

import android.webkit.WebView

class WebViewDismissAction(
    view: WebView,
    targetUrl: String
) : Function1<WebDismissListener, Unit> {
    override fun invoke(map: WebDismissListener) {
        map.onDismiss()
    }
}
