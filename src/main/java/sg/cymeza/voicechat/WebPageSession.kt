/*
 * Ties one WebView to a NimbusJsBridge and a page tracker. On construction it records the
 * navigation start time and reports lifecycle event 0. It then registers the configured listeners
 * and filters, plus two report handlers and a ReportObservable, on the bridge, and finally hands
 * the bridge to the WebView helper. loadUrl rewrites the URL through the shared WebUrlFilter and
 * may start a FastHtml remote version check. It then records the URL in pageUrls (also returned by
 * getItems) and loads it. Only the first load reports lifecycle event 4.
 */
package sg.cymeza.voicechat

import android.webkit.WebView

// Manages the session for a page/WebView.
class WebPageSession(val webView: WebView, val paramsProvider: MediaPermissionHandler?, val uniqueId: String): ItemSource {
    val pageUrls: ArrayList<String> = arrayListOf()
    val config: WebUrlFilter = ConfigHolder3.webUrlFilter
    val stats: WebPageTracker = WebPageTracker(uniqueId, paramsProvider)
    val eventDispatcher: NimbusJsBridge = NimbusJsBridge(this, config)
    /**
     * In layout-editor mode no helper exists, so the controller assignment at the end of init is
     * skipped.
     */
    val webViewHelper: JsBridgeWebInterface? = if (!webView.isInEditMode) {
        JsBridgeWebInterface(webView)
    } else {
        null
    }
    val traceRecorder: FastHtmlCache = FastHtmlCache(uniqueId, config)

    init {
        val now = System.currentTimeMillis() // Returns current time in milliseconds.
        stats.setNavStartTime(now)
        // Lifecycle event 0: page init
        PageLoadEvent(uniqueId, 0, "", "", "", "", now, 0, 0L, 0L, false, 0, "00000000", paramsProvider?.copyScenes()).reportIfSampled()
        runCatching { Logger2.getLogger().debug("Nimbus", "life-init: result=" + 0 + ", time=" + now) }
        stats.reportEventTimestamp.removeAt(0)
        ConfigHolder3.webUrlFilter.notifyLifecycleEvent()
        val bridge = eventDispatcher
        for (i in config.config.listeners) {
            bridge.addNativeMethod(i)
        }
        for (j in config.config.filters) {
            bridge.addNativeObservable(j)
        }
        bridge.addNativeMethod(WebSessionReportHandler(stats))
        bridge.addNativeMethod(NativeStatisReportHandler(uniqueId))
        val reportObservable = ReportObservable()
        // One ReportObservable is shared: stats keeps it as its app config, and the bridge exposes
        // it to the page.
        stats.setAppConfig(reportObservable)
        bridge.addNativeObservable(reportObservable)
        webViewHelper?.controller = bridge
    }

    override fun getId(): String {
        return uniqueId
    }

    override fun getUrl(): String? {
        return webView.url
    }

    override fun getTitle(): String? {
        return webView.originalUrl
    }

    override fun getItems(): ArrayList<String> {
        return pageUrls
    }

    fun loadUrl(url: String?, httpHeaders: MutableMap<String, String>?) {
        // A null url is rewritten from the empty string, so the URL that is recorded and loaded is
        // never null.
        val updatedUrl = config.rewriteUrl(url ?: "")
        stats.setReferrer(webView.settings.userAgentString)
        val recorder = traceRecorder
        val view = webView
        // Any exception from the FastHtml check is logged, and the page load below still goes
        // ahead.
        runCatching {
            val zoneConfig = recorder.config
            // The check runs only when Nimbus is enabled, FastHtmlCache.enabled is false and the
            // rewritten URL is http or https. A URL that is not whitelisted after normalizeUrl is
            // only logged.
            if (zoneConfig.isNimbusEnabled() && (!FastHtmlCache.enabled) && (updatedUrl.startsWith("http://") || updatedUrl.startsWith("https://"))) {
                val strippedUrl = normalizeUrl(updatedUrl)
                if (!NimbusHelper.isWhitelistedUrl(strippedUrl)) {
                    Logger2.getLogger().warn("Nimbus", "(Nimbus)FastHtml ignore trace this page, url is " + updatedUrl, null)
                } else {
                    zoneConfig.prepare()
                    val resolver = zoneConfig.getResolver()
                    val updater = FastHtmlUpdater(zoneConfig, recorder, updatedUrl, view)
                    FastHtmlCache.checkRemoteVersion(updatedUrl, resolver, updater)
                }
            }
        }.onFailure {
            Logger2.getLogger().info("Nimbus", "(Nimbus)FastHtml got exception: " + it.message, null)
        }
        // The URL is recorded even when the WebView is not a TrackedWebView; in that case neither
        // branch below loads anything.
        pageUrls.add(updatedUrl)
        // Null headers use loadUrlTracked, while any map, even an empty one, goes through
        // loadUrlWithHeaders.
        if (httpHeaders == null) {
            if (webView is TrackedWebView) {
                webView.loadUrlTracked(updatedUrl)
            }
        } else {
            if (webView is TrackedWebView) {
                webView.loadUrlWithHeaders(updatedUrl, httpHeaders)
            }
        }

        val webPageTracker = stats
        // Only while the start time is still 0, meaning the first load in this session, are the
        // HTML version, start time and event 4 set; later calls skip this block.
        if (webPageTracker.getStartTime() == 0L) {
            webPageTracker.setHtmlVersion(updatedUrl)
            // This single timestamp feeds the start time, the event and the log. The load time is
            // this timestamp minus the navigation start set in init; for example, 1000 and 1250
            // give 250.
            val loadStartTime = System.currentTimeMillis()
            webPageTracker.setStartTime(loadStartTime)
            // Lifecycle event 4: load start
            PageLoadEvent(webPageTracker.getPageId(), 4, updatedUrl, updatedUrl, "", "", loadStartTime, 0, loadStartTime - webPageTracker.getNavStartTime(), 0L, false, 0, "00000000", webPageTracker.paramsProvider?.copyScenes()).reportIfSampled()
            runCatching { Logger2.getLogger().debug("Nimbus", "life-load: result=" + 4 + ", url=" + updatedUrl + ", originUrl=" + updatedUrl + ", time=" + loadStartTime + ", loadTime=" + (loadStartTime - webPageTracker.getNavStartTime())) }
            webPageTracker.reportEventTimestamp.removeAt(4)
            ConfigHolder3.webUrlFilter.notifyLifecycleEvent()
        }
    }
}
