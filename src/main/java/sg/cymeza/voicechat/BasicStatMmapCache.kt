package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.info.basestat.BasicEvent
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.BaseStaticsInfo
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.HamoDailyReport
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.StaticsInfo

/** The mmap cache of basic stat events (install, register, login, daily report and other basic infos) made before the SDK is ready. */
class BasicStatMmapCache private constructor() : AbstractMmapEventCache<BasicEvent>("hamo_basic_", ::BasicEvent) {
    override val maxEventCount: Int = 10
    override val maxTotalSize: Long = 2L * 1024 * 1024
    override val maxSingleEventSize: Long = 512L * 1024
    override val mmapSize: Long = 100 * 1024L
    override val mmapSizeLimit: Long = 100 * 1024L

    private var eventHandler: EventHandler? = null

    fun init() {
        MmapCache2.ensureCacheDir()
    }

    fun attachHandler(handler: EventHandler?) {
        eventHandler = handler
    }

    /** Replays every cached event to the attached handler; nothing happens before one is attached. */
    fun sendCachedEvents() {
        eventHandler?.let { replayCachedEvents(it) }
    }

    /** Queues a daily report, to be sent once the SDK is ready. */
    fun reportDefault() {
        val event = BasicEvent()
        event.basicUri = HamoDailyReport().uri()
        if (!checkSingleCacheExceeded(event.basicUri, "")) {
            addEvent(event)
        }
    }

    fun addToCache(info: BaseStaticsInfo, needFillInfo: Boolean, reportNow: Boolean) {
        val event = BasicEvent()
        event.basicUri = info.uri()
        event.data = ProtoHelper.protoToByteBuffer(info.uri(), info).array()
        event.needFillInfoInSDK = needFillInfo
        event.reportWithNoDelay = reportNow
        event.isBaseStaticsInfo = true
        event.isStaticsInfo = info is StaticsInfo
        if (!checkSingleCacheExceeded(event.basicUri, "")) {
            addEvent(event)
        }
    }

    companion object {
        private val holder = lazy { BasicStatMmapCache() }

        @JvmStatic
        fun getInstance(): BasicStatMmapCache = holder.value
    }
}
