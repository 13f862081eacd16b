/*
 * A WebChromeClient that forwards progress, title and file-chooser callbacks to a
 * NimbusWebChromeClient it creates per instance. Each received title is also logged. Every
 * openFileChooser form ends in the delegate's three-argument version, with the Uri callback recast
 * to accept null.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

open class DelegatingWebChromeClient : WebChromeClient() {

    /**
     * Public, so code holding this client can also call the delegate directly.
     */
    @JvmField
    val delegate = NimbusWebChromeClient()

    override fun onProgressChanged(
        view: WebView?,
        newProgress: Int
    ) {
        delegate.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        LogUtils.logWithTag("onReceivedTitle title=", title, "cymeza_WebView")
        delegate.onReceivedTitle(view, title)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // The delegate's answer is returned unchanged; under the WebChromeClient contract, true
        // means filePathCallback will be invoked later.
        return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }

    /**
     * These two overloads are not WebChromeClient overrides, so they are reached only through
     * calls on this type. The delegate only has the three-argument form, so the missing
     * arguments go as null.
     */
    open fun openFileChooser(uploadFile: ValueCallback<Uri>) {
        delegate.openFileChooser(uploadFile.nullableUris(), null, null)
    }

    open fun openFileChooser(uploadFile: ValueCallback<Uri>, acceptType: String?) {
        delegate.openFileChooser(uploadFile.nullableUris(), acceptType, null)
    }

    override fun openFileChooser(
        uploadFile: ValueCallback<Uri>,
        acceptType: String?,
        capture: String?
    ) {
        delegate.openFileChooser(uploadFile.nullableUris(), acceptType, capture)
    }

    /**
     * The cast is unchecked and only widens the static type; the same callback object is passed
     * on.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ValueCallback<Uri>.nullableUris(): ValueCallback<Uri?> = this as ValueCallback<Uri?>
}
