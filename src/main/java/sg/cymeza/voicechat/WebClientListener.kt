package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/** Observer of the page events that the web view client sees; every callback defaults to nothing. */
interface WebClientListener {
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}

    fun shouldOverrideUrlLoading(view: WebView?, url: String) {}

    fun onPageFinished(view: WebView?, url: String?) {}

    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {}

    fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {}

    fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {}

    fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {}
}
