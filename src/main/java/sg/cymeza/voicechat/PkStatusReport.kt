/*
 * Tracks technical metrics for one PK and reports them once as a flat string map. The tracked
 * values are room, memory trim level, battery, foreground state, counts of UI blocks, ANRs,
 * crashes and system recycles, and an end reason. Construction snapshots the start state. Each
 * update method changes one value, refreshes the end-state fields, runs the subclass hook
 * updateDataWhenEnded and then saveToFile. The parcel writer and reader must keep the same field
 * order. report() sends at most once, guarded by hasSend, and then calls clearCache.
 */
package sg.cymeza.voicechat

import android.os.Parcel
import com.yy.iheima.MyApplication
import java.util.concurrent.atomic.AtomicInteger
import sg.dalvadex.live.room.RoomHelper

abstract class PkStatusReport(val lineId: Long, val pkId: String?, val pkType: Int) {
    /**
     * Open so subclasses can log under their own tag in report().
     */
    open val TAG: String = "PkTechReport_BasePkStatus"

    var roomIdWhenStarted: Long = 0L
    var roomIdWhenEnded: Long = 0L
    var roomTypeWhenStarted: String = ""
    var roomTypeWhenEnded: String = ""
    /**
     * -1 marks a level not yet sampled; memoryLevelWhenEnded stays -1 until the first update call.
     */
    var memoryLevelWhenStarted: Int = -1
    var memoryLevelWhenEnded: Int = -1
    var isForeground: Boolean = false
    var batteryQuantity: Int = -1

    var uiBlockTimes: Int = 0


    var uiSerialBlockTime: Int = 0
    var anrTime: Int = 0
    var nativeCrashTime: Int = 0
    var javaCrashTime: Int = 0
    var systemRecycleTime: Int = 0

    /**
     * Stays -1 until updateEndReason or a report with a non-null reason sets it.
     */
    var endReason: Int = -1
    /**
     * Counts calls to report(); 0 means nothing sent yet. It is restored from the parcel, so a
     * restored report that was already sent will not send again.
     */
    var hasSend: AtomicInteger = AtomicInteger(0)

    /**
     * Each entry is sent as "tech_" plus its key, and the map is carried through the parcel.
     */
    val extra: MutableMap<String, String> = LinkedHashMap<String, String>()

    /**
     * Start-of-PK snapshot, taken once when the object is built.
     */
    init {
        roomIdWhenStarted = RoomHelper.getSessionState().roomId()
        roomTypeWhenStarted = AtbChannelUtil.buildLiveTypeSub()
        memoryLevelWhenStarted = MyApplication.lastTrimLevel
        batteryQuantity = BatteryMonitor.batteryLevel
        isForeground = ForegroundMonitor.isInForeground()
    }

    /**
     * Fixed keys go in first, then extra, then the subclass additions. Because the map is keyed, a
     * later entry replaces an earlier one: an extra key "pk_id" becomes "tech_pk_id" and
     * overwrites the fixed value. A null pkId is sent as the string "null".
     */
    private fun toEventsMap(): MutableMap<String, String> {
        val eventsMap: MutableMap<String, String> = LinkedHashMap()

        eventsMap["tech_line_id"] = this.lineId.toString()
        eventsMap["tech_pk_id"] = this.pkId.toString()
        eventsMap["tech_pk_type"] = this.pkType.toString()

        eventsMap["tech_room_id_when_started"] = this.roomIdWhenStarted.toString()
        eventsMap["tech_room_type_when_started"] = this.roomTypeWhenStarted

        eventsMap["tech_room_id_when_ended"] = this.roomIdWhenEnded.toString()
        eventsMap["tech_room_type_when_ended"] = this.roomTypeWhenEnded

        eventsMap["tech_memory_level_when_started"] = this.memoryLevelWhenStarted.toString()
        eventsMap["tech_memory_level_when_ended"] = this.memoryLevelWhenEnded.toString()

        eventsMap["tech_is_foreground"] = this.isForeground.toString()

        eventsMap["tech_battery_quantity"] = this.batteryQuantity.toString()

        eventsMap["tech_ui_block_times"] = this.uiBlockTimes.toString()
        eventsMap["tech_ui_serial_block_time"] = this.uiSerialBlockTime.toString()
        eventsMap["tech_anr_time"] = this.anrTime.toString()
        eventsMap["tech_native_crash_time"] = this.nativeCrashTime.toString()
        eventsMap["tech_java_crash_time"] = this.javaCrashTime.toString()
        eventsMap["tech_system_recycle_time"] = this.systemRecycleTime.toString()

        eventsMap["tech_end_reason"] = this.endReason.toString()
        // report() has already incremented hasSend before this runs, so the first report sends
        // "1".
        eventsMap["tech_has_send"] = this.hasSend.toString()

        for ((key, value) in this.extra) {
            eventsMap["tech_$key"] = value
        }
        this.addContentsToMap(eventsMap)
        return eventsMap
    }

    /**
     * End-room fields change only while the session is valid; otherwise they keep their last
     * values (initially 0 and "").
     */
    private fun updateAllDataWhenSthChange() {
        if (RoomHelper.getSessionState().isValid) {
            this.roomIdWhenEnded = RoomHelper.getSessionState().roomId()
            this.roomTypeWhenEnded = AtbChannelUtil.buildLiveTypeSub()
        }
        this.batteryQuantity = BatteryMonitor.batteryLevel
        this.memoryLevelWhenEnded = MyApplication.lastTrimLevel
        this.updateDataWhenEnded()
        this.saveToFile()
    }

    /**
     * Subclass hook for refreshing its own end-state fields before saveToFile runs.
     */
    open fun updateDataWhenEnded() {
        /**
         * empty
         */
    }

    /**
     * Runs last in toEventsMap, so entries added here overwrite any earlier key with the same
     * name.
     */
    open fun addContentsToMap(map: MutableMap<String, String>) {
        /**
         * empty
         */
    }

    /**
     * The write order must match recoverFromParcel read for read; a changed order shifts every
     * later value.
     */
    fun writeToParcelLocal(dest: Parcel, flags: Int) {
        dest.writeLong(this.lineId)
        dest.writeString(this.pkId)
        dest.writeInt(this.pkType)

        dest.writeLong(this.roomIdWhenStarted)
        dest.writeString(this.roomTypeWhenStarted)

        dest.writeLong(this.roomIdWhenEnded)
        dest.writeString(this.roomTypeWhenEnded)

        dest.writeInt(this.memoryLevelWhenStarted)
        dest.writeInt(this.memoryLevelWhenEnded)

        // The boolean is stored as 1 or 0, and read back as true only for 1.
        dest.writeInt(if (this.isForeground) 1 else 0)

        dest.writeInt(this.batteryQuantity)

        dest.writeInt(this.uiBlockTimes)
        dest.writeInt(this.uiSerialBlockTime)
        dest.writeInt(this.anrTime)
        dest.writeInt(this.nativeCrashTime)
        dest.writeInt(this.javaCrashTime)
        dest.writeInt(this.systemRecycleTime)

        dest.writeInt(this.endReason)
        dest.writeInt(this.hasSend.get())

        dest.writeMap(this.extra as MutableMap<Any?, Any?>)
    }

    /**
     * Reading starts at roomIdWhenStarted, so the caller must already have read lineId, pkId and
     * pkType from the parcel.
     */
    fun recoverFromParcel(source: Parcel) {
        this.roomIdWhenStarted = source.readLong()
        this.roomTypeWhenStarted = source.readString() ?: ""

        this.roomIdWhenEnded = source.readLong()
        this.roomTypeWhenEnded = source.readString() ?: ""

        this.memoryLevelWhenStarted = source.readInt()
        this.memoryLevelWhenEnded = source.readInt()

        this.isForeground = source.readInt() == 1

        this.batteryQuantity = source.readInt()

        this.uiBlockTimes = source.readInt()
        this.uiSerialBlockTime = source.readInt()
        this.anrTime = source.readInt()

        this.nativeCrashTime = source.readInt()
        this.javaCrashTime = source.readInt()

        this.systemRecycleTime = source.readInt()

        this.endReason = source.readInt()
        // A new AtomicInteger replaces the old one, so a reference held elsewhere to the previous
        // counter is not updated.
        this.hasSend = AtomicInteger(source.readInt())

        // The entries read are added into the existing extra map, not swapped in as a new map.
        source.readMap(this.extra as MutableMap<Any?, Any?>, MutableMap::class.java.getClassLoader())
    }


    /**
     * isSerial chooses which of the two block counters is incremented.
     */
    fun updateUiBlockTimes(isSerial: Boolean) {
        if (isSerial) {
            this.uiSerialBlockTime++
        } else {
            this.uiBlockTimes++
        }
        this.updateAllDataWhenSthChange()
    }

    fun updateAnrTimes() {
        this.anrTime++
        this.updateAllDataWhenSthChange()
    }

    fun updateNativeCrashTime() {
        this.nativeCrashTime++
        this.updateAllDataWhenSthChange()
    }

    fun updateJavaCrashTime() {
        this.javaCrashTime++
        this.updateAllDataWhenSthChange()
    }

    fun updateSystemRecycleTime() {
        this.systemRecycleTime++
        this.updateAllDataWhenSthChange()
    }

    fun updateEndReason(endReason: Int) {
        this.endReason = endReason
        this.updateAllDataWhenSthChange()
    }

    /**
     * Saves only when the foreground state actually flips, so repeated calls in the same state
     * write nothing.
     */
    fun updateForeground() {
        if (this.isForeground != ForegroundMonitor.isInForeground()) {
            this.isForeground = ForegroundMonitor.isInForeground()
            this.updateAllDataWhenSthChange()
        }
    }

    /**
     * getAndIncrement returns 0 only for the first call, so later or concurrent calls send
     * nothing. A non-null reason overrides and saves endReason before sending; a null reason keeps
     * the recorded one. Example: updateEndReason(3) followed by report(null, id) sends
     * tech_end_reason=3.
     */
    fun report(reason: Int?, eventId: String) {
        if (this.hasSend.getAndIncrement() == 0) {
            if (reason != null) {
                this.endReason = reason
                this.saveToFile()
            }
            YYLog.info(TAG, "pk tech report endReason = " + this.endReason)
            val values: MutableMap<String, String> = this.toEventsMap()
            HamoStatisManager.getInstance()!!.reportEvent(eventId, values)
            this.clearCache()
        }
    }


    abstract fun clearCache()

    abstract fun saveToFile()
}
