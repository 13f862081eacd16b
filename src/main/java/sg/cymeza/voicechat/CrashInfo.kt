/*
 * Collects details about the device and process at crash time and flattens them into a string map
 * for a crash report. Callers fill the fields and add extra pairs through putEntry or
 * putAllEntries. writeTo then writes the fixed keys first and the extra pairs last. Null optional
 * fields are skipped, except is_bg, cur_activity and lib_list, which always get a fallback value.
 */
package sg.cymeza.voicechat

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import sg.cymeza.voicechat.common.TimeUtils

class CrashInfo {
    var memoryInfo: TimestampedFlag? = null
    var heapInfo: TimingSnapshot? = null
    var nativeLibs: String? = null
    var unmappedLib: String? = null
    var isEmulator = false
    var logcat: String? = null
    val extraInfo: LinkedHashMap<String, String> = LinkedHashMap()
    var pssInfo: ThresholdConfig? = null
    var activityCount: Int? = null
    var currentActivity: String? = null
    var inBackground: Boolean? = null
    var bootOffset: Long = 0
    var crashTime: Date? = null

    fun putAllEntries(map: HashMap<String, String>) {
        map.forEach { (key, value) ->
            putEntry(key, value)
        }
    }

    /**
     * A pair whose key or value is null is dropped. A repeated key replaces the earlier value but
     * keeps the key's original position in the LinkedHashMap.
     */
    fun putEntry(key: String?, value: String?) {
        if (key != null && value != null) {
            extraInfo[key] = value
        }
    }

    fun writeTo(info: LinkedHashMap<String, String>) {
        crashTime?.let {
            info["crash_time"] = TimeUtils.formatDate(it, SimpleDateFormat("yyMMdd_HHmmss", Locale.US))
        }

        // bootOffset is divided by 1000 as a float and formatted with two decimals, so 1500
        // becomes "1.50".
        info["boot_offset"] = decimalFormat.format(bootOffset / 1000f)

        info["is_bg"] = inBackground?.toString() ?: ""

        info["cur_activity"] = currentActivity ?: "NONE_ACTIVITY"

        activityCount?.let {
            info["activity_count"] = it.toString()
        }

        pssInfo?.let {
            info["total_pss"] = AppUtils.formatKb(it.rangeStart)
            info["dalvik_pss"] = AppUtils.formatKb(it.rangeEnd)
            info["native_pss"] = AppUtils.formatKb(it.stepSize)
            info["graphics_pss"] = AppUtils.formatKb(it.minCount)
            info["other_pss"] = AppUtils.formatKb(it.maxCount)

            // The three optional offsets are written only when present, and each is converted to
            // Int before formatting.
            it.startOffset?.let { value ->
                info["gl_dev_pss"] = AppUtils.formatKb(value.toInt())
            }

            it.endOffset?.let { value ->
                info["gfx_pss"] = AppUtils.formatKb(value.toInt())
            }

            it.extraOffset?.let { value ->
                info["gl_pss"] = AppUtils.formatKb(value.toInt())
            }
        }

        memoryInfo?.let {
            // Each value is divided by 1024 with integer division before formatting, so 2097152
            // becomes 2048.
            info["total_mem"] = AppUtils.formatKbLong(it.timestampMillis / 1024)
            info["avail_mem"] = AppUtils.formatKbLong(it.durationMillis / 1024)
            info["low_mem"] = it.enabled.toString()
        }

        heapInfo?.let {
            info["heap_size"] = AppUtils.formatKbLong(it.startMs / 1024)
            info["free_size"] = AppUtils.formatKbLong(it.endMs / 1024)
            info["max_mem"] = AppUtils.formatKbLong(it.pauseMs / 1024)
            info["native_heap_size"] = AppUtils.formatKbLong(it.resumeMs / 1024)
            info["native_heap_free"] = AppUtils.formatKbLong(it.totalMs / 1024)
        }

        info["lib_list"] = nativeLibs ?: ""

        unmappedLib?.let {
            info["unmapped_so"] = it
        }

        info["is_emulator"] = isEmulator.toString()

        // Logcat is written only when it is neither null nor empty.
        logcat?.let {
            if (!it.isEmpty()) {
                info["logcat"] = it
            }
        }

        // Extra pairs are copied last, so an extra pair with the same key as a fixed entry
        // overwrites it.
        info.putAll(extraInfo)
    }

    companion object {
        /**
         * This formatter is shared by all instances. US symbols keep the decimal separator as "."
         * whatever the device locale.
         */
        val decimalFormat = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
    }
}
