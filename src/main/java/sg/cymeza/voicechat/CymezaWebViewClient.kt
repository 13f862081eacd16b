/*
 * Logs each WebView callback under a fixed tag and then forwards it to an internal
 * NimbusWebViewClient, which decides the outcome for interception, URL overriding and SSL errors.
 * The render-process callback is the exception: it is handled here and never reaches the delegate.
 * Several overrides are final, so subclasses can change only the page start and finish callbacks,
 * the integer-code error callback, the SSL callback and URL overriding.
 */
package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

open class CymezaWebViewClient : WebViewClient() {

    /**
     * Receives every forwarded callback; its return values become this client's results for the
     * interception and overriding methods.
     */
    internal val delegate = NimbusWebViewClient()

    override fun onPageFinished(webView: WebView?, url: String?) {
        LogHelper4.logWithTag("onPageFinished url=", url, "cymeza_WebView")
        delegate.onPageFinished(webView, url)
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        LogHelper4.logWithTag("onPageStarted url=", url, "cymeza_WebView")
        delegate.onPageStarted(webView, url, favicon)
    }

    override fun onReceivedError(
        webView: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // The base handler runs first, before the log entry and before the delegate.
        super.onReceivedError(webView, errorCode, description, failingUrl)
        LogHelper4.logWithTag("onReceivedError failingUrl=", failingUrl, "cymeza_WebView")
        delegate.onReceivedError(webView, errorCode, description, failingUrl)
    }

    /**
     * This is the request-based error callback; it logs the URL, code and description before
     * forwarding.
     */
    final override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        val requestUrl = request.url
        val errorCode = error.errorCode
        val errorDescription = error.description
        LogFacade.info(
            "cymeza_WebView",
            "onReceivedError url=$requestUrl  ,errorCode=$errorCode  ,description=$errorDescription"
        )
        delegate.onReceivedError(view, request, error)
    }

    final override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceResponse?
    ) {
        // The request and response may be null, and in that case the log shows null.
        val requestUrl = request?.url
        val errorCode = error?.statusCode
        LogFacade.info("cymeza_WebView", "onReceivedHttpError url=$requestUrl ,errorResponse=$errorCode")
        delegate.onReceivedHttpError(view, request, error)
    }

    /**
     * The base class is not called here, so whether the load proceeds or is cancelled depends only
     * on what the delegate does with the handler.
     */
    override fun onReceivedSslError(
        webView: WebView?,
        sslErrorHandler: SslErrorHandler?,
        sslError: SslError?
    ) {
        LogFacade.info("cymeza_WebView", "onReceivedSslError error=$sslError")
        delegate.onReceivedSslError(webView, sslErrorHandler, sslError)
    }

    final override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        LogFacade.error(
            "WebClientEngine",
            "onRenderProcessGone detail=${detail?.didCrash()?.toString()}"
        )
        // A null view skips the report and cleanup, but the method still returns true.
        view?.let {
            LogFacade.error(
                "WebClientEngine",
                "onRenderProcessGone url=${it.getUrl()}"
            )
            ReportHelper.reportWebViewLoad(
                0,
                0L,
                it.getUrl(),
                "7",
                ""
            )
            // The view is destroyed after its URL has been read for the log and the report, so it
            // must not be used after this point.
            it.destroy()
        }
        // Returning true tells the system the app has handled the lost renderer, so the app
        // process is not terminated for it.
        return true
    }

    /**
     * A null result from the delegate lets the WebView load the resource normally.
     */
    final override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return delegate.shouldInterceptRequest(view, request)
    }

    final override fun shouldInterceptRequest(
        view: WebView,
        url: String
    ): WebResourceResponse? {
        return delegate.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        LogHelper4.logWithTag("shouldOverrideUrlLoading url=", url, "cymeza_WebView")
        return delegate.shouldOverrideUrlLoading(webView, url)
    }
}
