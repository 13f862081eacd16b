/*
 * Intercepts WebView navigation on an Instagram web page so that redirect urls go to
 * InstagramHandleTokenActivity instead of being loaded. The redirect prefix is read from the
 * manifest's "com.instagram.android.redirect" meta-data on every shouldOverrideUrlLoading call.
 * The page-finished and SSL callbacks only defer to WebViewClient.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import sg.bigo.threeparty.common.BaseWebPageActivity
import sg.bigo.threeparty.common.InstagramHandleTokenActivity

class InstagramRedirectWebClient(val activity: BaseWebPageActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }

    override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler, sslError: SslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val context = AppContext2.getContext()
        var redirectHost = ""
        try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            val redirectValue = appInfo.metaData?.get("com.instagram.android.redirect")
            if (redirectValue != null) {
                redirectHost = redirectValue.toString()
            }
        } catch (e: Exception) {
            // ignore
        }

        // Branch order matters: tel: links go first to an ACTION_VIEW intent, then redirect and
        // Instagram-home urls are started for a result with request code 1003. Returning true
        // stops the WebView from loading the url itself. If the meta-data is missing or the lookup
        // throws, redirectHost stays empty, every url starts with "", and all non-tel urls take
        // the second branch.
        return when {
            url.startsWith("tel:") -> {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                )
                true
            }
            url.startsWith(redirectHost) -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.setClass(activity, InstagramHandleTokenActivity::class.java)
                activity.startActivityForResult(intent, 1003)
                true
            }
            TextUtils.equals(url, "https://www.instagram.com/") -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.setClass(activity, InstagramHandleTokenActivity::class.java)
                activity.startActivityForResult(intent, 1003)
                true
            }
            else -> super.shouldOverrideUrlLoading(view, url)
        }
    }
}
