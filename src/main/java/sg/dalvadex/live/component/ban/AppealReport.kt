/*
 * Reports ban-appeal events under one fixed event ID given to BaseGeneralReporter. report hands
 * the action and live type to ReportDispatcher, and applyReport fills the action and page keys.
 */
package sg.dalvadex.live.component.ban

import sg.cymeza.voicechat.ReportDispatcher
import sg.cymeza.voicechat.TypedFunction
import sg.dalvadex.live.base.report.BaseGeneralReporter

object AppealReport : BaseGeneralReporter("021310003") {

    const val ACTION_EXPOSURE : String = "1"
    const val ACTION_CLICK : String = "2"

    const val PAGE_TYPE_LIVE_ROOM : String = "2"
    const val PAGE_TYPE_ACC_BAN : String = "3"

    /**
     * Written only through applyReport, with one of the PAGE_TYPE values.
     */
    private val page: ReportKey = ReportKey("page")

    fun report(action : String, liveType : String) {
        ReportDispatcher.report(this, true, TypedFunction(0, action, liveType))
    }

    @JvmStatic
    fun applyReport(action: String, pageType: String, report: AppealReport) {
        report.action.setValue(action)
        this.page.setValue(pageType)
    }

}
