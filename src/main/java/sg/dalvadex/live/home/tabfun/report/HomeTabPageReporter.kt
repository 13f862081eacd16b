/*
 * Reports exposure and click events for items on the home and message tab pages, such as daily
 * mood, eye match and coffee chat. reportHome and reportMessage fix the tab code and delegate to
 * report. report always sets action, tab and exposure id, and sets dispatch id only when one is
 * given. The message tab code here is "2", unlike HomeBottomTabReporter's.
 */
package sg.dalvadex.live.home.tabfun.report

import sg.cymeza.voicechat.ReportExt
import sg.dalvadex.live.base.report.BaseGeneralReporter

object HomeTabPageReporter : BaseGeneralReporter("010502002") {

    private val tab = ReportKey("tab")
    private val dispatchId = ReportKey("dispatch_id")
    private val exposureId = ReportKey("exposure_id")

    const val TAB_HOME = "1"
    const val TAB_MESSAGE = "2"

    const val EX_DAILYMOOD = "daily_mood"
    const val EX_EYEMATCH = "eye_match"
    const val EX_COFFEECHAT = "coffee_chat"

    const val ACTION_EXPOSURE = "0"

    const val ACTION_CLICK = "1"
    const val ACTION_CLICK_HI = "2"
    const val ACTION_CLICK_CHAT = "3"

    fun report(
        action: String,
        tab: String,
        exposureId: String,
        dispatchId: String? = null
    ) {
        ReportExt.report(this, true) {
            this.action.setValue(action)
            this.tab.setValue(tab)
            this.exposureId.setValue(exposureId)
            // A null dispatchId leaves that key unset.
            dispatchId?.let {
                this.dispatchId.setValue(it)
            }
        }
    }

    fun reportHome(action: String, exposureId: String, dispatchId: String? = null) {
        report(action, TAB_HOME, exposureId, dispatchId)
    }

    fun reportMessage(action: String, exposureId: String, dispatchId: String? = null) {
        report(action, TAB_MESSAGE, exposureId, dispatchId)
    }
}
