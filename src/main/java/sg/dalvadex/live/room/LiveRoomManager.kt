package sg.dalvadex.live.room

import android.os.SystemClock

/** Room-wide statistics the media layer writes to: the session's login stat and the media QoS counters. */
object LiveRoomManager {
    private val qos = Qos()

    @JvmStatic
    fun stats(): SessionState = RoomHelper.getSessionState()

    @JvmStatic
    fun qos(): Qos = qos

    class Qos {
        @JvmField
        val mediaQosStatCollector = MediaQosStatCollector()
    }

    /** Counts media starts and keeps the time of the latest one. */
    class MediaQosStatCollector {
        @Volatile
        var mediaStartCount: Int = 0
            private set

        @Volatile
        var lastMediaStartTs: Long = 0L
            private set

        fun onMediaStart() {
            mediaStartCount++
            lastMediaStartTs = SystemClock.uptimeMillis()
        }
    }
}
