/*
 * A WebView that routes its public loads through a WebPageSession and gives its page tracker and
 * id to Nimbus clients when they are set. Attach and detach toggle the dispatcher's initialized
 * flag, so its observables start once per attach and stop once per detach. On detach, open page
 * and load timings are reported as events 3 and 103, and unreported lifecycle events are logged as
 * a warning. Pending statistic events are then sent and the current preload is cancelled.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

open class TrackedWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    /**
     * The bridge is built during construction, so an override of createInfoProvider runs before
     * the subclass's own properties are initialized. Any failure while making the id falls back to
     * "0".
     */
    val bridge: WebPageSession = run {
        val id = try {
            generateUuid()
        } catch (e: Throwable) {
            "0"
        }
        WebPageSession(this, createInfoProvider(), id)
    }

    // 32 hex chars built from two random longs; the second one is never zero
    private fun generateUuid(): String {
        val random = java.util.concurrent.ThreadLocalRandom.current()
        val mostSigBits = random.nextLong()
        var leastSigBits: Long
        do {
            leastSigBits = random.nextLong()
        } while (leastSigBits == 0L)
        // The char buffer is per thread and reused, and a missing buffer or one shorter than 32 is
        // replaced. Each long fills 16 hex chars, at offsets 0 and 16. concatToString copies them
        // out, so a later reuse of the buffer cannot change the result.
        var buf = CharBufferPool.CHAR_BUFFER.get()
        if (buf == null || buf.size < 32) {
            buf = CharArray(32)
            CharBufferPool.CHAR_BUFFER.set(buf)
        }
        HexUtils.appendLongHex(mostSigBits, buf, 0)
        HexUtils.appendLongHex(leastSigBits, buf, 16)
        return buf.concatToString(0, 32)
    }

    open fun createInfoProvider(): MediaPermissionHandler? = null

    override fun loadUrl(url: String) {
        // An empty URL is ignored and nothing reaches the bridge.
        if (!TextUtils.isEmpty(url)) bridge.loadUrl(url, null)
    }

    override fun loadUrl(url: String, headers: Map<String, String>) {
        // The headers reach the bridge as a new HashMap copy.
        if (!TextUtils.isEmpty(url)) bridge.loadUrl(url, HashMap(headers))
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val dispatcher = bridge.eventDispatcher
        // The flag keeps a second attach from starting the observables again until a detach clears
        // it.
        if (!dispatcher.initialized) {
            dispatcher.initialized = true
            for ((_, observable) in dispatcher.observables) {
                observable.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val stats = bridge.stats
        // Each open page start is reported with result 3 and a duration measured from its stored
        // start. The map is emptied afterwards, so a later detach cannot report the same page
        // twice.
        for ((url, ts) in stats.pageStartTimes) {
            val startTs = ts.toLong()
            val now = System.currentTimeMillis()
            val dur = System.currentTimeMillis() - startTs
            val report = PageLoadEvent(
                pageId = stats.pageId,
                result = 3,
                url = url,
                originalUrl = url,
                time = now,
                errorCode = 0,
                loadTime = dur,
                agentType = stats.appVersionCode,
                agentVersion = stats.agentVersion,
                extraParams = stats.paramsProvider?.copyScenes()
            )
            report.reportIfSampled()
            try { Logger2.debug("Nimbus", "ClientLifeEvent: event=3, url=$url, time=$now, loadTime=$dur") } catch (e: Throwable) {}
        }
        stats.pageStartTimes.clear()
        // Load starts are reported with result 103 against currentUrl, which is reset only after
        // this loop.
        for ((_, ts) in stats.loadStartTimes) {
            val startTs = ts.toLong()
            val now = System.currentTimeMillis()
            val dur = SystemClock.elapsedRealtime() - startTs
            val report = PageLoadEvent(
                pageId = stats.pageId,
                result = 103,
                url = stats.currentUrl,
                originalUrl = stats.currentUrl,
                time = now,
                errorCode = 0,
                loadTime = dur,
                agentType = stats.appVersionCode,
                agentVersion = stats.agentVersion,
                extraParams = stats.paramsProvider?.copyScenes()
            )
            report.reportIfSampled()
            try { Logger2.debug("Nimbus", "JsLifeEvent: event=103, url=${stats.currentUrl}, time=$now, cost=$dur") } catch (e: Throwable) {}
        }
        stats.loadStartTimes.clear()
        stats.currentUrl = ""
        // The codes are joined into one warning; for example, events 0 and 5 give "INIT |
        // PAGE_START | ".
        if (stats.reportedEvents.size > 0) {
            val sb = StringBuilder()
            for (event in stats.reportedEvents) {
                val label = when (event.toInt()) {
                    0 -> "INIT"
                    1 -> "PAGE_FINISHED"
                    4 -> "LOAD_URL"
                    5 -> "PAGE_START"
                    101 -> "FRONT_HTML"
                    102 -> "FRONT_ON_LOAD"
                    else -> "UNKONW"
                }
                sb.append("$label | ")
            }
            Logger2.warn("Nimbus", "nimbus missing report, ( $sb ) , please Check to see if NimbusWebViewClient#init() or NimbusWebViewClient#init() is called", null)
        }
        val dispatcher = bridge.eventDispatcher
        if (dispatcher.initialized) {
            dispatcher.initialized = false
            for ((_, observable) in dispatcher.observables) {
                observable.stop()
            }
        }
        val statis = bridge.eventDispatcher.methods.values.firstOrNull { it is NativeStatisReportHandler } as? NativeStatisReportHandler
        if (statis != null) {
            for ((key, params) in statis.pendingEvents) {
                // The event id is the part of the key before the first "$", so "click$2" gives
                // "click". A key with no "$" gives an empty id and is skipped.
                val eventId = key.substringBefore("$", "")
                if (eventId.length != 0) {
                    FileStreams.reportTrack(PageDataEvent(eventId, statis.pageId, params))
                }
            }
        }
        val preloadManager = WebPreloadManager.getInstance()
        synchronized(preloadManager) {
            preloadManager.currentPreload?.cancel()
        }
    }

    final override fun setWebChromeClient(client: WebChromeClient?) {
        // Only a NimbusWebChromeClient wrapped in a DelegatingWebChromeClient receives the
        // tracker; any other client is set unchanged.
        if (client is DelegatingWebChromeClient) {
            val inner = client.delegate
            if (inner is NimbusWebChromeClient) {
                inner.pageTracker = bridge.stats
            }
        }
        super.setWebChromeClient(client)
    }

    override fun setWebViewClient(client: WebViewClient) {
        // In the same way, only a NimbusWebViewClient inside a CymezaWebViewClient receives the
        // page id and the tracker.
        if (client is CymezaWebViewClient) {
            val inner = client.delegate
            if (inner is NimbusWebViewClient) {
                inner.pageId = bridge.uniqueId
                inner.pageTracker = bridge.stats
            }
        }
        super.setWebViewClient(client)
    }

    fun loadUrlWithHeaders(url: String, headers: Map<String, String>) {
        if (WebUtils.isHttpOrEmpty(url)) {
            YYLog.info("cymeza_WebView", "WebViewEngine real loadUrl url=$url , additionalHttpHeaders={${headers.keys}}")
        }
        // Calls WebView's own loadUrl, bypassing the bridge that the overrides above go through.
        // The URL is logged only when WebUtils.isHttpOrEmpty accepts it.
        super.loadUrl(url, headers)
    }

    fun loadUrlTracked(url: String) {
        if (WebUtils.isHttpOrEmpty(url)) {
            YYLog.info("cymeza_WebView", "WebViewEngine real loadUrl url=$url")
        }
        super.loadUrl(url)
    }
}
