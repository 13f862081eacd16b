package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.info.eventstat.CacheEvent

/** The mmap cache of common stat events that are kept until they can be sent. */
class CommonStatMmapCache private constructor() : AbstractMmapEventCache<CacheEvent>("hamo_common_", ::CacheEvent) {
    override val maxEventCount: Int = 10
    override val maxTotalSize: Long = 5L * 1024 * 1024
    override val maxSingleEventSize: Long = 1024L * 1024
    override val mmapSize: Long = 100 * 1024L
    override val mmapSizeLimit: Long = 100 * 1024L

    fun addEvent(eventId: String, events: Map<String, String>?, isHightPri: Boolean, type: Int, isDefer: Boolean) {
        val event = CacheEvent()
        event.eventId = eventId
        event.events = events ?: HashMap()
        event.isHightPri = isHightPri
        event.type = type
        event.isDefer = isDefer
        if (!checkSingleCacheExceeded(event.uri(), eventId)) {
            addEvent(event)
        }
    }

    companion object {
        private val holder = lazy { CommonStatMmapCache() }

        @JvmStatic
        fun getInstance(): CommonStatMmapCache = holder.value
    }
}
