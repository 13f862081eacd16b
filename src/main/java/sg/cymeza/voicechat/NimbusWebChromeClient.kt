/*
 * Reports how long a WebView page took to load once its progress reaches 100. A WebPageTracker,
 * set from outside, holds start times keyed by normalized url. The first completion for a url
 * removes its start time, so later 100 callbacks for that url report nothing until a new start
 * time is stored. Each report goes out as a sampled PageLoadEvent and a log line. When an app
 * config is present, it also goes out as a dispatched event with start and load times.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import org.json.JSONObject

class NimbusWebChromeClient : WebChromeClient() {
    var pageTracker: WebPageTracker? = null

    override fun onProgressChanged(webView: WebView?, progress: Int) {
        super.onProgressChanged(webView, progress)
        val tracker = pageTracker ?: return
        val webUrl = webView?.url ?: ""
        if (progress != 100) {
            return
        }
        val normalizedUrl = WebPageTracker.normalizeUrl(webUrl) ?: return
        // Example: a start of 1000 and a finish of 1800 give a loadTime of 800. loadUrlCost is
        // measured from the tracker's own startTime instead.
        val startTime = tracker.pageStartTimes.remove(normalizedUrl)
        if (startTime == null) {
            return
        }
        val finishTime = System.currentTimeMillis()
        val loadTime = finishTime - startTime
        PageLoadEvent(
            pageId = tracker.pageId,
            result = 1,
            url = normalizedUrl,
            originalUrl = webUrl,
            time = finishTime,
            loadTime = loadTime,
            loadUrlCost = finishTime - tracker.startTime,
            agentVersion = tracker.agentVersion
        ).reportIfSampled()

        try {
            Logger2.instance.log("Nimbus", "ClientLifeEvent: event=1, url=$normalizedUrl, time=$finishTime, cost=${finishTime - tracker.startTime}")
        } catch (ignored: Throwable) {
        }

        val appConfig = tracker.appConfig
        if (appConfig != null) {
            val eventParams = JSONObject()
            eventParams.putLongSafely("start_time", startTime)
            eventParams.putLongSafely("load_time", loadTime)
            appConfig.dispatchEvent(eventParams)
        }
        tracker.reportedEvents.remove(1)
    }

    override fun onReceivedTitle(webView: WebView?, title: String?) {
        super.onReceivedTitle(webView, title)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        callback: ValueCallback<Array<Uri>>,
        params: FileChooserParams?
    ): Boolean {
        return super.onShowFileChooser(webView, callback, params)
    }
}
