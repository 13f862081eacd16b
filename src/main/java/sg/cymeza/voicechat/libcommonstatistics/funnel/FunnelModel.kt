/*
 * Records one funnel run: an ordered list of FunnelStep objects, the start, end and current step
 * numbers, a status code and message, and extra key/value data. appendStep and replaceStep grow
 * the list, end stamps the final step and status, and follow merges a later model into this one.
 * The same state is turned into a flat report map by getReportData, into ContentValues rows that
 * the list constructor reads back, and into a Parcel that CREATOR reads back. Rows always come in
 * this order: the fields row, the extra row, then the step rows.
 */
package sg.cymeza.voicechat.libcommonstatistics.funnel

import android.content.ContentValues
import android.os.Parcel
import android.os.Parcelable
import java.util.Collections
import org.json.JSONArray
import sg.cymeza.voicechat.ReportDataSource2
import sg.cymeza.voicechat.StringValueStore
import sg.cymeza.voicechat.libcommonstatistics.StatisticType

class FunnelModel(
    val uniqueID: String,
) : ReportDataSource2, Parcelable {
    /**
     * Stays -1 until the first appendStep, which also sets localTime and startStep.
     */
    var uptime: Long = -1
        private set
    private var localTime: Long = -1

    private var startStep: Int = -1
    private var endStep: Int = -1
    private var currentStep: Int = -1
    private var statusCode: Int = FunnelStatus.UNKNOWN.ordinal
    private var statusMsg: String = ""

    internal val extra: StringValueStore by lazy { StringValueStore() }
    /**
     * The synchronized wrapper does not guard iteration, so getReportData locks the list itself
     * while mapping it.
     */
    private val steps: MutableList<FunnelStep> = Collections.synchronizedList(mutableListOf())

    /**
     * Reads the rows toContentValues writes, so keys "1" to "8" must match there. An empty list
     * leaves uniqueID as "" and every field at its default.
     */
    constructor(values: List<ContentValues>) : this(
        uniqueID = values.firstOrNull()?.getAsString("1") ?: "",
    ) {
        if (values.isNotEmpty()) {
            val first = values[0]
            localTime = first.getAsLong("2") ?: -1
            uptime = first.getAsLong("3") ?: -1
            startStep = first.getAsInteger("4") ?: -1
            endStep = first.getAsInteger("5") ?: -1
            currentStep = first.getAsInteger("6") ?: -1
            statusCode = first.getAsInteger("7") ?: FunnelStatus.UNKNOWN.ordinal
            statusMsg = first.getAsString("8") ?: ""
        }

        if (values.size > 1) {
            val second = values[1]
            extra.putAll(second)
        }
        steps.clear()
        val count = values.size
        // For example, with 6 rows i takes 2 and 4, so two steps are built, from subList(2, 6) and
        // subList(4, 6).
        if (count > 2) {
            // each step starts at every second row after the header rows
            for (i in 2 until count step 2) {
                steps.add(FunnelStep(values.subList(i, count)))
            }
        }
    }

    @Suppress("WeakerAccess")
    constructor(parcel: Parcel) : this(uniqueID = parcel.readString() ?: "") {
        localTime = parcel.readLong()
        uptime = parcel.readLong()
        startStep = parcel.readInt()
        endStep = parcel.readInt()
        currentStep = parcel.readInt()
        statusCode = parcel.readInt()
        statusMsg = parcel.readString() ?: ""
        parcel.readMap(extra.store as MutableMap<Any?, Any?>, null)
        parcel.createTypedArray(StepCreator())?.let { steps.addAll(it) }
    }

    @Synchronized
    internal fun appendStep(step: FunnelStep, time: Long, uptime: Long): FunnelStep {
        //first step, set start state
        if (steps.isEmpty()) {
            localTime = time
            this.uptime = uptime
            startStep = step.step
        }

        currentStep = step.step

        //if have pre step, then link this step to pre step
        if (steps.isNotEmpty()) {
            steps.last().nextStep = step.step
        }
        steps.add(step)

        return step
    }

    override fun describeContents(): Int {
        return 0
    }

    @Synchronized
    internal fun replaceStep(step: FunnelStep, time: Long, uptime: Long): FunnelStep {
        val iterator = steps.listIterator(steps.size)
        while (iterator.hasPrevious()) {
            val toReplace = iterator.previous()
            if (toReplace.step == step.step) {
                // After previous(), nextIndex() is the index of the element just returned.
                val index = iterator.nextIndex()
                if (index in 0 until steps.size) {
                    val old = steps[index]
                    step.updateCount = old.updateCount + 1
                    step.nextStep = old.nextStep

                    steps[index] = step
                    return step
                }
                break
            }
        }

        //no exist step, treat with append
        return appendStep(step, time, uptime)
    }

    @Synchronized
    override fun getReportData(eventName: String): Map<String, String> {
        val baseInfo = mutableMapOf(
            "k_name" to eventName,
            "k_version" to "1",
            "k_type" to StatisticType.Funnel.ordinal.toString(),
            "k_localtime" to localTime.toString(),
            "k_uptime" to uptime.toString(),
            "k_startstep" to startStep.toString(),
            "k_endstep" to endStep.toString(),
            "k_currentstep" to currentStep.toString(),
            "k_statuscode" to statusCode.toString(),
            "k_statusmsg" to statusMsg,
            "k_uniqueid" to uniqueID,
        )
        val stepsStr = synchronized(steps) { JSONArray(steps.map { it.getReportData() }.toList()).toString() }
        if (stepsStr.isNotEmpty()) {
            baseInfo["k_steps"] = stepsStr
        }

        val otherInfo = extra.toPrefixedMap()
        if (otherInfo.isNotEmpty()) {
            // This runs last, so an extra key equal to one of the k_ keys replaces the base value.
            baseInfo.putAll(otherInfo)
        }
        return baseInfo
    }

    fun toContentValues(): List<ContentValues> {
        val fieldsCv = ContentValues()

        fieldsCv.put("1", uniqueID)
        fieldsCv.put("2", localTime)
        fieldsCv.put("3", uptime)
        fieldsCv.put("4", startStep)
        fieldsCv.put("5", endStep)
        fieldsCv.put("6", currentStep)
        fieldsCv.put("7", statusCode)
        fieldsCv.put("8", statusMsg)

        // The extra row must stay at index 1 and the step rows after it, because the list
        // constructor reads rows by position.
        val otherCv = extra.toContentValues()
        val last = steps.flatMap { it.toContentValues() }

        return mutableListOf(fieldsCv, otherCv, *last.toTypedArray())
    }

    /**
     * Writes in the same order the Parcel constructor reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uniqueID)
        dest.writeLong(localTime)
        dest.writeLong(uptime)
        dest.writeInt(startStep)
        dest.writeInt(endStep)
        dest.writeInt(currentStep)
        dest.writeInt(statusCode)
        dest.writeString(statusMsg)
        dest.writeMap(extra.store as Map<Any?, Any?>)
        dest.writeTypedArray(steps.toTypedArray(), 0)
    }

    @Suppress("WeakerAccess")
    companion object CREATOR : Parcelable.Creator<FunnelModel> {
        override fun createFromParcel(parcel: Parcel): FunnelModel {
            return FunnelModel(parcel)
        }

        override fun newArray(size: Int): Array<FunnelModel?> {
            return arrayOfNulls(size)
        }

    }

    internal fun end(statusCode: FunnelStatus = FunnelStatus.SUCCESS, msg: String = "") {

        // With no steps, endStep keeps its previous value.
        if (steps.isNotEmpty()) {
            endStep = steps.last().step
        }

        // The status is stored as the enum ordinal, the same integer getReportData reports.
        this.statusCode = statusCode.ordinal
        statusMsg = msg
    }

    /**
     * Takes the end, current and status fields from fm but keeps this model's start fields and
     * times. If this ends at step 3 and fm starts at step 4, step 3's nextStep becomes 4. Extra
     * values from fm overwrite equal keys.
     */
    internal fun follow(fm: FunnelModel) {
        this.endStep = fm.endStep
        this.currentStep = fm.currentStep
        this.statusCode = fm.statusCode
        this.statusMsg = fm.statusMsg

        //link this.step and fm.step
        val thisLastStep = this.steps.lastOrNull()
        val thatFirstStep = fm.steps.firstOrNull()
        if (thisLastStep != null && thatFirstStep != null) {
            thisLastStep.nextStep = thatFirstStep.step
        }

        this.steps.addAll(fm.steps)
        this.extra.store.putAll(fm.extra.store)
    }

}
