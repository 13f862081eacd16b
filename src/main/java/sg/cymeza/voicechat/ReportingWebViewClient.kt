/*
 * Handles catchii deep links inside a WebView and times page loads for reporting. onPageStarted
 * stores a start time in the reporter's extraParams, under a key built from the url.
 * onPageFinished and onReceivedError rebuild that key the same way, report the elapsed time and
 * remove the entry. The three key-building blocks must stay identical, or the lookups will miss.
 * Timing only happens while reporter is set.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.webkit.WebView

import sg.dalvadex.live.abconfig.RotyLiveSettings

open class ReportingWebViewClient : CymezaWebViewClient() {
    var reporter: ReportHelper? = null

    /** Whether the url is one of the app's own deep links. */
    protected fun isAppDeepLink(url: String?): Boolean = url != null && url.startsWith("catchii://", true)
    override fun shouldOverrideUrlLoading(
        webView: WebView?, url: String?
    ): Boolean {
        if (webView != null && url != null && isAppDeepLink(url)) {
            // A remote setting decides between the launcher and a plain ACTION_VIEW intent.
            if (RotyLiveSettings.enableDeepLinkJumpOpt()) {
                DeepLinkLauncher.showDeepLink(url)
            } else {
                val it = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
                // that is not an Activity.
                if (webView.context !is Activity) {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                webView.context.startActivity(it)
            }
            // Returning true keeps the WebView from loading the deep link itself.
            return true
        }
        return super.shouldOverrideUrlLoading(webView, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        val cleanUrl: String
        if (!TextUtils.isEmpty(url)) {
            cleanUrl = url!!.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
        }
        super.onPageStarted(
            view, url, favicon
        )
        reporter?.let {
            // elapsedRealtime is monotonic, so a wall-clock change cannot distort the measured
            // load time.
            val startTime = SystemClock.elapsedRealtime()
            if (!TextUtils.isEmpty(url)) {
                // report key: url without query and fragment, ending in a page name
                var pageUrl = ""
                if (!url.isNullOrEmpty()) {
                    // For "a/page?x=1#top", clearing the query gives "a/page#top" and cutting at
                    // "#" gives "a/page". Unless it already ends in ".html", the normalized result
                    // then gets "/index.html" appended.
                    pageUrl = Uri.parse(url).buildUpon().clearQuery().build().toString()
                    pageUrl = normalizeUrl(pageUrl.substringBefore("#"))
                    if (!pageUrl.endsWith(".html")) {
                        pageUrl += "/index.html"
                    }
                }
                // Starting the same page again overwrites the entry, so only the latest start is
                // timed.
                it.extraParams[pageUrl] = startTime
                LogFacade.debug("WebViewReport", "onPageStarted url= $pageUrl")
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        val cleanUrl: String
        if (!TextUtils.isEmpty(url)) {
            cleanUrl = url!!.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
        }
        super.onPageFinished(view, url)
        reporter?.let {
            if (!TextUtils.isEmpty(url)) {
                var pageUrl = ""
                if (!url.isNullOrEmpty()) {
                    pageUrl = Uri.parse(url).buildUpon().clearQuery().build().toString()
                    pageUrl = normalizeUrl(pageUrl.substringBefore("#"))
                    if (!pageUrl.endsWith(".html")) {
                        pageUrl += "/index.html"
                    }
                }
                val mp = it.extraParams
                val startTime = mp[pageUrl]
                // If there is no entry, nothing is reported. This happens when the reporter was
                // set after the start, or when an error already reported and removed the load.
                if (startTime != null) {
                    LogFacade.debug("WebViewReport", "onPageFinished url= $pageUrl")
                    mp.remove(pageUrl)
                    // Reports the raw url rather than the key, with code 0 and result "1".
                    ReportHelper.reportWebViewLoad(
                        0, SystemClock.elapsedRealtime() - startTime, url, "1", ""
                    )
                }
            }
        }
    }

    override fun onReceivedError(
        view: WebView?, errorCode: Int, description: String?, failingUrl: String?
    ) {
        super.onReceivedError(
            view, errorCode, description, failingUrl
        )
        reporter?.let {
            var pageUrl = ""
            if (!failingUrl.isNullOrEmpty()) {
                pageUrl = Uri.parse(failingUrl).buildUpon().clearQuery().build()
                    .toString()
                pageUrl = normalizeUrl(pageUrl.substringBefore("#"))
                if (!pageUrl.endsWith(".html")) {
                    pageUrl += "/index.html"
                }
            }
            val mp = it.extraParams
            val startTime = mp[pageUrl]
            // An error is reported only for a load that has a start entry. Removing the entry
            // afterwards keeps onPageFinished from reporting the same load a second time.
            if (!TextUtils.isEmpty(failingUrl) && startTime != null) {
                LogFacade.debug("WebViewReport", "onReceivedError url= $pageUrl")
                ReportHelper.reportWebViewLoad(
                    errorCode,
                    SystemClock.elapsedRealtime() - startTime,
                    failingUrl,
                    "2",
                    description
                )
                mp.remove(pageUrl)
            }
        }
    }
}
