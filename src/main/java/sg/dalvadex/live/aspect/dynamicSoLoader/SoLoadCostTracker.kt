/*
 * Keeps library load timings in shared concurrent maps keyed by string and turns them into one
 * text report. LoadRecord holds the library, start, origin and optional end and mark times.
 * buildReport walks records, appends one formatted line per record to report, logs each line and
 * returns the whole report. loadParams fills params from a comma-separated setting, but only while
 * params is empty and the settings manager is initialized.
 */
package sg.dalvadex.live.aspect.dynamicSoLoader

import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.SettingsManager2
import sg.cymeza.voicechat.StringUtils2
import sg.dalvadex.live.abconfig.RotyLiveSettings
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * 收集工具
 */
object SoLoadCostTracker {

  var report: String = ""
  val params = ArrayList<String>()
  val records = ConcurrentHashMap<String, LoadRecord>()
  val counts = ConcurrentHashMap<String, Int>()

  /**
   * 构造报告
   */
  fun buildReport(): String {
    /**
     * 构造结果
     */
    records.forEach {
      val record = it.value
      // Record ("a", start 100, origin 20) with mark 60 and end 150 gives "load a:[50 40 150],":
      // the fields are cost, then mark minus origin, then the raw end time.
      val line = String.format(
        Locale.ENGLISH,
        "load %s:[%d %d %d],",
        record.library,
        record.getCost(),
        record.markTime?.let { mark -> mark - record.origin },
        record.endTime
      )
      report = StringUtils2.concat(report, line)
      AppLog.error("LoadSoCoster", line)
    }
    return report
  }

  fun loadParams(): ArrayList<String> {
    if (params.isEmpty() && SettingsManager2.isInitialized()) {
      val loadSoCostReport = RotyLiveSettings.loadSoCostReport()
      val p = loadSoCostReport.split(",")
      LogFacade.debug("SoLoadCost", "params=$p .")
      if (p.isNotEmpty()) {
        params.addAll(p)
      }
    }
    return params
  }

  class LoadRecord(val library: String, val startTime: Long, val origin: Long) {
    /**
     * Starts at 0, not null, so getCost returns null only after this is set to null explicitly.
     */
    var endTime: Long? = 0
    /**
     * 上报时减去 origin
     */
    var markTime: Long? = 0
    fun getCost(): Long? {
      if (endTime != null) {
        return endTime!! - startTime
      }
      return null
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LoadRecord) return false
      return library == other.library &&
        startTime == other.startTime &&
        origin == other.origin &&
        endTime == other.endTime &&
        markTime == other.markTime
    }

    /**
     * Uses the same five fields as equals, combined with factor 31, so changing endTime or
     * markTime changes the hash.
     */
    override fun hashCode(): Int {
      var result = library.hashCode()
      result = result * 31 + startTime.hashCode()
      result = result * 31 + origin.hashCode()
      result = result * 31 + (endTime?.hashCode() ?: 0)
      result = result * 31 + (markTime?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "library: $library, start: $startTime, end: $endTime, cost time: ${getCost()}"
    }
  }
}
