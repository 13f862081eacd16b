/*
 * Implements three callback interfaces and a sizing helper, and keeps no state between calls. get
 * reads the current flag values from a supplier. onParamsUpdated logs a parameter map and reports
 * it under a fixed event id. onData wraps raw bytes and a uri into a base-stat record and queues a
 * report task. onEvent reports an event either now or deferred.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.GeneralBaseStaticsInfo
import java.util.Locale
import kotlin.math.ceil

class HeartbeatConfig : ValueProvider3<Any?>, ParamsListener, MessageCallback3 {
    companion object {
        @JvmField
        val INSTANCE = HeartbeatConfig()
        @JvmField
        val FALLBACK_INSTANCE = HeartbeatConfig()

        // Table size for four elements at the given load factor, rounded up to a power of two.
        @JvmStatic
        fun OverlapDecider(d: Double): Int {
            val l: Long = 4
            var ceil = ceil(l.toDouble() / d).toLong()
            // At load factor 1.0 the ceiling equals four, so it is bumped to five and ends up as
            // 8; four elements never fill the table exactly.
            if (ceil == l) {
                ceil++
            }
            // Subtracting one keeps an exact power of two unchanged, and each shift-or copies the
            // top set bit into all lower bits.
            val l2 = ceil - 1
            val l3 = l2 shr 1 or l2
            val l4 = l3 shr 2 or l3
            val l5 = l4 shr 4 or l4
            val l6 = l5 shr 8 or l5
            val l7 = l6 shr 16 or l6
            val l8 = l7 shr 32 or l7
            // A large load factor such as 2.0 gives 2, raised here to the floor of four.
            val max = maxOf(l, l8 + 1)
            // 2^30 is the largest power of two that fits an Int array size.
            if (max <= 1073741824) {
                return max.toInt()
            }
            throw RuntimeException(String.format(Locale.ROOT, "Maximum array size exceeded for this load factor (elements: %d, load factor: %f)", 4, java.lang.Double.valueOf(d)))
        }
    }

    override fun get(): Any? {
        val defaults = FlagRegistry.ALL
        return (FlagSupplierHolder.supplier.get() as FlagValues).value()
    }

    override fun onParamsUpdated(events: MutableMap<Any?, Any?>) {
        TraceLog.info("NimbusSDKInitHelper", "report WebView cache event: 05304021, params: " +
            events.toString())
        @Suppress("UNCHECKED_CAST")
        val pc = GNStatReportWrapper().putMap(events as Map<String, String>)
        pc.reportStat("05304021")
    }

    override fun onData(data: ByteArray?, uri: Int, immediate: Boolean) {
        val info = GeneralBaseStaticsInfo(data, uri)
        val sdk = HamoStatisManager.SingletonHolder.INSTANCE
        val context = AppContext2.getContext()
        // The task takes the inverse flag, deferred, rather than immediate.
        val deferred = !immediate
        // Without a context the record is dropped after a warning and is not retried.
        if (context == null) {
            CallActionMetrics.logWarn("HamoStatisSDK", "reportBaseEvent context==null")
            return
        }
        StatTaskScheduler.submit(StatisticsReportTask(sdk, info, deferred, context))
    }

    override fun onEvent(eventId: String?, params: MutableMap<String, String>?, immediate: Boolean) {
        // eventId and params pass through unchanged, nulls included.
        if (immediate) {
            HamoStatisManager.SingletonHolder.INSTANCE.reportEvent(eventId, params)
            return
        }
        HamoStatisManager.SingletonHolder.INSTANCE.reportEventDefer(eventId, params)
    }
}
