/*
 * Relays WebView chrome events to its WebDelegate host and logs each one. Progress goes to the
 * loading view wrapper, and file choosing goes to the activity helper.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class WebChromeDelegate(host: WebDelegate) : DelegatingWebChromeClient() {

    val host: WebDelegate = host

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        host.builder
        LogFacade.info("WebDelegate", "webChromeClient#onProgressChanged newProgress:" + newProgress)
        super.onProgressChanged(view, newProgress)
        val containerSafe = host.loadingViewWrapper
        // The super call runs first, and the wrapper is told of progress only when a WebView is
        // passed.
        if (view != null) {
            containerSafe.onProgressChanged(view, newProgress)
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        LogFacade.info("WebDelegate", "webChromeClient#onShowFileChooser")
        // Reports the request as handled by returning true, and the activity helper, if present,
        // receives the callback.
        host.activityHelper?.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        return true
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        // Only logs. Super is not called and the title is not used.
        LogFacade.info("WebDelegate", "webChromeClient#onReceivedTitle")
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage != null) {
            host.builder
        }
        return super.onConsoleMessage(consoleMessage)
    }
}
