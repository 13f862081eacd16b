package sg.cymeza.voicechat

import sg.cymeza.voicechat.mobile.android.nimbus.webcache.ResourceItem
import sg.cymeza.voicechat.normalizeUrl as normalizeWebUrl

/** Load timings of one web page session, and the lifecycle and error reports that the page and its clients send. */
class WebPageTracker(@JvmField val pageId: String, @JvmField val paramsProvider: MediaPermissionHandler?) {
    @JvmField val appVersionCode: Int = AppInfo2.getVersionCode()
    @JvmField val agentVersion: String = AppInfo2.getVersionName() ?: ""
    @JvmField var startTime: Long = 0L
    @JvmField var navStartTime: Long = 0L
    @JvmField var htmlVersion: String = ""
    @JvmField var referrer: String? = null
    @JvmField var appConfig: ReportObservable? = null
    @JvmField val eventTimes = HashMap<String, Long>()
    @JvmField val pageStartTimes = HashMap<String, Long>()
    @JvmField val resourceItems = HashMap<String, ResourceItem>()
    /** JS load starts not finished yet: url to its elapsed-realtime start. */
    @JvmField val loadStartTimes = HashMap<String, Long>()
    @JvmField var currentUrl: String = ""

    /** Lifecycle events (0 init, 1 progress done, 4 load start, 5 page start) not reported yet. */
    @JvmField val reportedEvents: MutableList<Int> = mutableListOf(0, 1, 4, 5)
    @JvmField val resultCodes: MutableList<Int> = reportedEvents
    @JvmField val reportEventTimestamp: MutableList<Int> = reportedEvents

    fun getPageId(): String = pageId
    fun getStartTime(): Long = startTime
    fun setStartTime(time: Long) {
        startTime = time
    }
    fun getNavStartTime(): Long = navStartTime
    fun setNavStartTime(time: Long) {
        navStartTime = time
    }
    fun setHtmlVersion(version: String?) {
        htmlVersion = version ?: ""
    }
    fun setReferrer(value: String?) {
        referrer = value
    }
    fun setAppConfig(config: ReportObservable?) {
        appConfig = config
    }

    /** A load_start or load_finish sent by the page; a finish carries the page's html version. */
    fun onLoadEvent(time: Long, event: String, url: String, version: String) {
        eventTimes[event] = time
        if (version.isNotEmpty()) {
            htmlVersion = version
        }
        report(url, time, 0, time - startTime, hashMapOf("event" to event, "html_version" to htmlVersion))
    }

    /** A page timing (first screen, page view, white screen) that took costTime. */
    fun reportLifeEvent(time: Long, costTime: Long, event: String, url: String) {
        report(url, time, 0, costTime, hashMapOf("event" to event))
    }

    /** A load error of the page at url, with its details. */
    fun reportPageEvent(errorCode: Int, url: String, extra: Map<String, String>) {
        val now = System.currentTimeMillis()
        report(url, now, errorCode, now - startTime, HashMap(extra))
    }

    private fun report(url: String, time: Long, errorCode: Int, cost: Long, params: HashMap<String, String>) {
        PageLoadEvent(
            pageId = pageId,
            result = 2,
            url = normalizeUrl(url) ?: "",
            originalUrl = url,
            time = time,
            errorCode = errorCode,
            loadTime = cost,
            agentVersion = agentVersion,
            extraParams = params
        ).reportIfSampled()
    }

    companion object {
        /** Scheme, host and path of a web address; null for an empty one. */
        @JvmStatic
        fun normalizeUrl(url: String?): String? = if (url.isNullOrEmpty()) null else normalizeWebUrl(url)
    }
}
