/*
 * Answers the web bridge command webkitSessionReport by forwarding page events to the tracker.
 * handle validates url, time and event, then filters repeats per event: load_start and load_finish
 * pass once per handler instance whatever the URL, first_screen_time and page_view_time once per
 * URL, and white_screen_time every time. Bad params, unknown events and thrown errors go to
 * callback.onFailure; a handled event returns without calling the callback.
 */
package sg.cymeza.voicechat

import java.util.LinkedHashSet

import org.json.JSONObject

class WebSessionReportHandler(private val tracker: WebPageTracker) : JsonCommandHandler {
    /**
     * Each flag is cleared after the first event of its kind, so later ones for any URL are
     * ignored.
     */
    private var loadStartPending = true
    private var loadFinishPending = true
    /**
     * URLs already reported for page_view_time and, below, first_screen_time; the sets keep
     * insertion order and grow for the handler's lifetime.
     */
    private val pageViewReportedUrls = LinkedHashSet<String>()
    private val firstScreenReportedUrls = LinkedHashSet<String>()

    override fun getCommandName(): String {
        return "webkitSessionReport"
    }

    override fun handle(params: JSONObject, callback: JsBridgeResponder) {
        try {
            val url = params.optString("url")
            // Numbers are read as strings: a missing or non-numeric time such as "12a" becomes
            // null and fails validation, while a bad costTime falls back to 0.
            val eventTime = params.optString("time", "").toLongOrNull()
            val event = params.optString("event")
            val costTime = params.optString("costTime", "").toLongOrNull() ?: 0L
            if (event.isNullOrEmpty() || url.isNullOrEmpty() || eventTime == null) {
                callback.onFailure(BridgeResult(-1, "invalid params", 4))
                return
            }
            when (event) {
                "load_start" -> {
                    if (loadStartPending) {
                        loadStartPending = false
                        tracker.onLoadEvent(eventTime, event, url, "")
                        WebPreloadManager.getInstance().pageCallback?.onEvent(event, url)
                    }
                }
                "load_finish" -> {
                    if (loadFinishPending) {
                        loadFinishPending = false
                        val version = params.optString("html_version", "")
                        tracker.onLoadEvent(eventTime, event, url, version)
                        WebPreloadManager.getInstance().pageCallback?.onEvent(event, url)
                    }
                }
                "first_screen_time" -> {
                    if (!firstScreenReportedUrls.contains(url)) {
                        tracker.reportLifeEvent(eventTime, costTime, event, url)
                        firstScreenReportedUrls.add(url)
                    }
                }
                "page_view_time" -> {
                    if (!pageViewReportedUrls.contains(url)) {
                        tracker.reportLifeEvent(eventTime, costTime, event, url)
                        pageViewReportedUrls.add(url)
                    }
                }
                "white_screen_time" -> {
                    tracker.reportLifeEvent(eventTime, costTime, event, url)
                }
                else -> {
                    callback.onFailure(BridgeResult(-1, "undefined event", 4))
                    return
                }
            }
        } catch (t: Throwable) {
            Logger2.logger.infoWithThrowable(
                "Nimbus_WebSessionReportMethod",
                "WebSessionReportMethod handleMethodCall failed: ${t.message}",
                null
            )
            callback.onFailure(BridgeResult.fromThrowable(t))
        }
    }
}
