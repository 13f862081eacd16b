package sg.cymeza.voicechat

import android.os.SystemClock
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

/**
 * The stat of one room-list pull: action 1 request sent, 2 timed out, 3 failed, 4 shown by the UI,
 * with the pull's cost; each flush reports the collected values and starts over.
 */
class RoomListPullStat(val seqId: Int, val roomType: Int) {
    private var wrapper = GNStatReportWrapper()

    /** elapsedRealtime when the request was sent. */
    var deadlineMs: Long = 0L

    var firstPull: Boolean = false

    fun putRequestType(): RoomListPullStat {
        wrapper.putData("seq_id", seqId.toString())
        wrapper.putData("room_type", roomType.toString())
        return this
    }

    fun putNumber(value: Long, key: String): RoomListPullStat {
        wrapper.putData(key, value.toString())
        return this
    }

    fun putNumber(value: Int, key: String): RoomListPullStat = putNumber(value.toLong(), key)

    /** Records the cost from startTime (elapsedRealtime) to now. */
    fun extendDeadline(startTime: Long) {
        val cost = SystemClock.elapsedRealtime() - startTime
        StatReporter.lastPullCost = cost
        putNumber(cost, "cost")
    }

    fun reportTimeout() {
        putNumber(2, "action")
        flush()
    }

    fun reportError() {
        putNumber(3, "action")
        flush()
    }

    fun flush() {
        wrapper.putData("first_pull", if (firstPull) "1" else "0")
        StatReporter.report(wrapper, "room_list_pull", "RoomListPullStat")
        wrapper = GNStatReportWrapper()
    }
}
