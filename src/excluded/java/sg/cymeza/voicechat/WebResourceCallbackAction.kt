package sg.cymeza.voicechat

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

class WebResourceCallbackAction(
    view: WebView,
    request: WebResourceRequest,
    errorResponse: WebResourceResponse
) : (ResponseCallback) -> Unit {
    /**
     * Each invocation simply calls handle() on the callback it is given.
     */
    override fun invoke(callback: ResponseCallback) {
        callback.handle()
    }
}
