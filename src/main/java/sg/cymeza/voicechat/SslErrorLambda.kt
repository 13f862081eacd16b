/*
 * A one-argument function that calls onSslError on each WebClientCallback it receives; the
 * constructor's view, handler and error are not stored.
 */
package sg.cymeza.voicechat

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import kotlin.jvm.internal.Lambda

class SslErrorLambda(
    view: WebView, handler: SslErrorHandler, e: SslError
) : Lambda<Unit>(1), Function1<WebClientCallback, Unit> {
    override fun invoke(it: WebClientCallback) {
        it.onSslError()
    }
}
