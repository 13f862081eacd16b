package sg.cymeza.voicechat

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import kotlin.jvm.functions.Function1

class WebErrorCallback(
    view: WebView?,
    request: WebResourceRequest?,
    error: WebResourceError?
) : Function1<ErrorEventHandler, Unit> {
    /**
     * The view, request and error arguments are not kept; the handler only receives onError().
     */
    override fun invoke(p1: ErrorEventHandler) {
        p1.onError()
    }
}
