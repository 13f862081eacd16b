/*
 * Keeps per-event sampling rates parsed from a JSON config and decides whether an event is
 * reported. The decision is made from the app id's hash cached in AppIdCache, so a given app id
 * always gets the same answer for the same rate. updateConfig and rateFor share this object's
 * lock.
 */
package sg.cymeza.voicechat

import org.json.JSONArray
import org.json.JSONException
import kotlin.math.abs

/**
 * 统计数据采样上报配置
 */
object SampleReportConfig {
    private val rateByEvent = HashMap<String, EventSampleRate>()
    @JvmField
    val defaultRate = EventSampleRate(-1.0)
    @JvmStatic
    fun isSampled(sampleRate: EventSampleRate): Boolean{
        val rate = sampleRate.sampleRate
        val interval = sampleRate.sampleInterval

        // The default rate -1 always samples. For a rate in 1..100, the bucket is |hash % 100|, so
        // hash 1234 gives bucket 34, which a rate of 50 samples. An empty app id leaves the hash
        // at 0, and a hash of 0 passes both hash checks.
        return when {
            rate == defaultRate.sampleRate -> true
            rate == 0.0 -> false                    // 0: 不采样
            rate < 1 -> {                           // < 1: 按 sampleInterval 采样
                if (AppIdCache.appIdHash == 0) {
                    val appId = AppIdCache.loadAppId()
                    if (!appId.isNullOrEmpty()) {
                        AppIdCache.appIdHash = appId.hashCode()
                    }
                }
                val hash = AppIdCache.appIdHash
                abs(hash % interval) == 0
            }
            rate in 1.0..100.0 -> {                 // 1-100: pct/100 采样
                if (AppIdCache.appIdBucket == 0) {
                    if (AppIdCache.appIdHash == 0) {
                        val appId = AppIdCache.loadAppId()
                        if (!appId.isNullOrEmpty()) {
                            AppIdCache.appIdHash = appId.hashCode()
                        }
                    }
                    AppIdCache.appIdBucket = abs(AppIdCache.appIdHash % 100)
                }
                AppIdCache.appIdBucket < rate
            }
            else -> true
        }
    }

    private fun parseConfig(config: String?) {
        if (config.isNullOrEmpty()) return

        try {
            val array = JSONArray(config)
            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                val eventId = obj.optString("eid")
                val rate = obj.optDouble("p", defaultRate.sampleRate)
                // An entry is kept only with a non-empty eid and 0 <= p < 100. A missing p falls
                // back to -1 and is dropped, and so is a p of exactly 100.
                if (!eventId.isNullOrEmpty() && rate >= 0 && rate < 100) {
                    rateByEvent[eventId] = EventSampleRate(rate)
                }
            }
        } catch (ignored: JSONException) {
            // ignore json error
        }
    }

    @JvmStatic
    fun rateFor(eventId: String?):EventSampleRate {
        if (eventId.isNullOrEmpty()) return defaultRate
        return synchronized(this) { rateByEvent[eventId] ?: defaultRate }
    }

    @Synchronized
    fun updateConfig(config: String?) {
        if (DebugFlags.isDebug()) {
            ReportLog.call("SampleReportConfig call with addition")
        }
        // The map is cleared first, so a null or empty config leaves every event on defaultRate.
        // ctConfig is empty, so the second parseConfig call returns at once.
        rateByEvent.clear()
        val ctConfig = ""
        if (!config.isNullOrEmpty() || ctConfig.isNotEmpty()) {
            parseConfig(config)
            parseConfig(ctConfig)
        }
    }
}
