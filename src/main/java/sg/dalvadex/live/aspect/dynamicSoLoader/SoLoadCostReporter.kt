/*
 * Sends one stat event per library load record and then logs it at debug level. Action, library
 * name, start, end and cost are set inside the reportBy block.
 */
package sg.dalvadex.live.aspect.dynamicSoLoader

import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.reportBy
import sg.dalvadex.live.base.report.BaseGeneralReporter

object SoLoadCostReporter : BaseGeneralReporter("0599993") {

  const val ACTION_1 = 1

  val libName = ReportKey("libName")
  val cost = ReportKey("cost")
  val start = ReportKey("start")
  val end = ReportKey("end")


  fun reportSoCost(ttime: SoLoadCostTracker.LoadRecord) {

    reportBy(true) {
      action.setValue(ACTION_1)
      libName.setValue(ttime.library)
      start.setValue(ttime.startTime)
      end.setValue(ttime.endTime)
      // getCost returns null when endTime is null, and setValue then drops the key, so such events
      // carry no cost field.
      cost.setValue(ttime.getCost())
    }
    LogFacade.debug("SoLoadCost", "report action=$action, ttime=$ttime")
  }

}
