@file:JvmName("StatReporterMaps")

package sg.cymeza.voicechat

import android.util.Log
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

/** Sends GN stat events by event id, and keeps the app start time that running-time stats measure from. */
object StatReporter {
    private const val TAG = "StatReporter"

    @JvmStatic
    var startTime: Long = 0L

    @JvmStatic
    val lastTimestamp: Long
        get() = startTime

    @JvmStatic
    fun report(reporter: StatsReporter3, eventId: String) {
        reporter.reportDefer(eventId)
    }

    @JvmStatic
    fun report(reporter: StatsReporter3, eventId: String, tag: String) {
        Log.d(TAG, "$tag: $eventId ${reporter.statMap}")
        reporter.reportDefer(eventId)
    }

    @JvmStatic
    fun reportStat(reporter: StatsReporter3, eventId: String) = report(reporter, eventId)

    @JvmStatic
    fun reportWithTag(reporter: StatsReporter3, eventId: String, tag: String) = report(reporter, eventId, tag)

    @JvmStatic
    fun reportStatTagged(reporter: StatsReporter3, eventId: String, tag: String) = report(reporter, eventId, tag)

    fun reportEvent(eventId: String, params: Map<String, String>) {
        GNStatReportWrapper().putMap(params).reportDefer(eventId)
    }

    /** Cost in ms of the last room-list pull, until its stat is reported. */
    @JvmStatic
    var lastPullCost: Long? = null

    private val pullStats = HashMap<Long, RoomListPullStat>()

    /** The room-list pull stat of one request (seqId) of one room list (roomType), kept across calls. */
    @JvmStatic
    fun obtain(seqId: Int, roomType: Int): RoomListPullStat {
        val key = (seqId.toLong() shl 32) or (roomType.toLong() and 0xFFFFFFFFL)
        synchronized(pullStats) {
            return pullStats.getOrPut(key) { RoomListPullStat(seqId, roomType) }
        }
    }

    /** Gives access to the reporter for code that reaches it through a holder. */
    class Holder {
        val client: StatReporter get() = StatReporter
        val delegate: StatReporter get() = StatReporter
    }
}

/** Reports the map as the event's parameters; null values are sent as "null". */
fun Map<String, Any?>.reportStat(eventId: String) {
    StatReporter.reportEvent(eventId, mapValues { it.value.toString() })
}
