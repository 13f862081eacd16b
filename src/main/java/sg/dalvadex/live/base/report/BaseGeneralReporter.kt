/*
 * Base class for stat events bound to one event id. Subclasses declare ReportKey fields, whose
 * setValue stores non-null values as strings in the wrapper. doReport or doReportAndKeepCache then
 * runs fillCommonField and sends the values. When debug flags are on, exceptions are rethrown;
 * otherwise they are logged.
 */
package sg.dalvadex.live.base.report

import sg.cymeza.voicechat.DebugFlags
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.reportStatInternal
import sg.cymeza.voicechat.reportStatTagged
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

abstract class BaseGeneralReporter(val eventId: String) : GNStatReportWrapper() {
  open val TAG = "BaseStatReport"

  public inner class ReportKey(val key: String) {
    fun setValue(valueOrNull: Any?) {
      if (valueOrNull != null) this@BaseGeneralReporter.put(key, valueOrNull.toString())
    }
  }

  @JvmName("stringToKey")
  fun String.toKey(): ReportKey {
    return ReportKey(this)
  }

  fun toKey(key: String): ReportKey = ReportKey(key)

  val action = ReportKey("action")

  open fun fillCommonField() {}

  @JvmOverloads
  fun doReport(using21: Boolean = true) {
    try {
      fillCommonField()
      // The flag is passed negated, so the default using21 = true sends false here.
      reportStatInternal(eventId, !using21, TAG)
    } catch (e: Exception) {
      if (DebugFlags.enabled) {
        throw e
      } else {
        LogFacade.error(TAG, "stat report exception", e)
      }
      return
    }
    // Reached only after a successful send. doReportAndKeepCache skips this step, so its stored
    // values stay for the next send.
    clear()
  }

  /**
   * 保留 args
   */
  fun doReportAndKeepCache() {
    try {
      fillCommonField()
      reportStatTagged(eventId, TAG)
    } catch (e: Exception) {
      if (DebugFlags.enabled) {
        throw e
      } else {
        LogFacade.error(TAG, "stat report exception", e)
      }
      return
    }
  }
}
