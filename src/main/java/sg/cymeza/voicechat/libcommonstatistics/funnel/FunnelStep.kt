/*
 * Records one funnel step: the uptime, process, thread and count given at creation, plus string
 * extras. It converts the step to a Parcel, to a pair of ContentValues rows, and to a flat string
 * map for reporting. nextStep and updateCount are internal vars outside the primary constructor,
 * so each format stores and restores them separately. The Parcel constructor must read fields in
 * the same order writeToParcel writes them. The List constructor expects the list that
 * toContentValues produces: core fields first, extras second.
 */
package sg.cymeza.voicechat.libcommonstatistics.funnel

import android.content.ContentValues
import android.os.Parcel
import android.os.Parcelable
import sg.cymeza.voicechat.StringValueStore

class FunnelStep(
    val step: Int,
    private val uptime: Long = -1L,
    private val processName: String = "",
    private val processID: Int = -1,
    private val threadName: String = "",
    private val threadID: Long = -1L,
    private val count: Int = 0
) : Parcelable {
    /**
     * -1 means no following step has been set, and both secondary constructors fall back to -1
     * when the value is absent.
     */
    internal var nextStep = -1
    internal var updateCount = 0
    private val extra by lazy {
        StringValueStore()
    }

    class ParcelCreator : Parcelable.Creator<FunnelStep> {
        override fun createFromParcel(parcel: Parcel): FunnelStep {
            return FunnelStep(parcel)
        }

        override fun newArray(size: Int): Array<FunnelStep?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns this so calls can be chained, e.g. step.putExtra("a", "x").putExtra("b", "y").
     */
    fun putExtra(key: String, value: String): FunnelStep {
        this.extra.put(key, value)
        return this
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every core field is turned into a string under a k_ key, and the prefixed extras are merged
     * last. An extra whose prefixed key matches a core key therefore replaces the core value.
     */
    internal fun getReportData(): Map<String, String> {
        val collectData = mutableMapOf<String, String>().apply {
            put("k_step", step.toString())
            put("k_nextstep", nextStep.toString())
            put("k_uptime", uptime.toString())
            put("k_processname", processName)
            put("k_processid", processID.toString())
            put("k_threadname", threadName)
            put("k_threadid", threadID.toString())
            put("k_count", count.toString())
            put("k_updatecount", updateCount.toString())
        }
        val extraData = extra.toPrefixedMap()
        if (extraData.isNotEmpty()) {
            collectData.putAll(extraData)
        }
        return collectData
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(step)
        parcel.writeLong(uptime)
        parcel.writeString(processName)
        parcel.writeInt(processID)
        parcel.writeString(threadName)
        parcel.writeLong(threadID)
        parcel.writeInt(count)
        parcel.writeInt(nextStep)
        parcel.writeInt(updateCount)
        // The extras are written last, so the Parcel constructor reads them after nextStep and
        // updateCount.
        parcel.writeMap(extra.store as Map<Any?, Any?>)
    }

    internal fun toContentValues(): List<ContentValues> {
        return ContentValues().apply {
            put("1", step)
            put("2", uptime)
            put("3", processName)
            put("4", processID)
            put("5", threadName)
            put("6", threadID)
            put("7", count)
            put("8", nextStep)
            put("9", updateCount)
        }.let {
            // The second element holds only the extras, which the List constructor restores from
            // list[1].
            listOf(it, extra.toContentValues())
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    /**
     * A null parcel yields a step with every field at its fallback value, e.g. step -1 and count
     * -1.
     */
    constructor(parcel: Parcel?) : this(
        step = parcel?.readInt() ?: -1,
        uptime = parcel?.readLong() ?: -1L,
        processName = parcel?.readString() ?: "",
        processID = parcel?.readInt() ?: -1,
        threadName = parcel?.readString() ?: "",
        threadID = parcel?.readLong() ?: -1L,
        count = parcel?.readInt() ?: -1
    ) {
        nextStep = parcel?.readInt() ?: -1
        updateCount = parcel?.readInt() ?: 0
        val extraTemp: MutableMap<String, String> = mutableMapOf()
        parcel?.readMap(extraTemp as MutableMap<Any?, Any?>, null)
        extra.store.putAll(extraTemp)
    }

    /**
     * An empty list gives -1 or "" for every field, and extras are read only when the list has a
     * second element.
     */
    constructor(list: List<ContentValues>) : this(
        list.firstOrNull()?.getAsInteger("1") ?: -1,
        list.firstOrNull()?.getAsLong("2") ?: -1,
        list.firstOrNull()?.getAsString("3") ?: "",
        list.firstOrNull()?.getAsInteger("4") ?: -1,
        list.firstOrNull()?.getAsString("5") ?: "",
        list.firstOrNull()?.getAsLong("6") ?: -1,
        list.firstOrNull()?.getAsInteger("7") ?: -1
    ) {
        nextStep = list.firstOrNull()?.getAsInteger("8") ?: -1
        updateCount = list.firstOrNull()?.getAsInteger("9") ?: -1
        if (list.size > 1) {
            extra.putAll(list[1])
        }
    }
}
