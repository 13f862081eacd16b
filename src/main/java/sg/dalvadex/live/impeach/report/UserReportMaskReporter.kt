/*
 * Sends user-report events under one fixed reporter id. Each event carries the same type value and
 * the action and source codes the caller passes in. The keys declared at the bottom name the
 * fields that the report lambdas fill.
 */
package sg.dalvadex.live.impeach.report

import sg.cymeza.voicechat.ReportHelper
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.base.report.BaseGeneralReporter.ReportKey

object UserReportMaskReporter : BaseGeneralReporter("011401013") {
    const val ACTION_1 = "1"
    const val ACTION_2 = "2"
    const val ACTION_3 = "3"

    const val SOURCE_1 = "1"
    const val SOURCE_2 = "2"
    const val SOURCE_3 = "3"
    const val SOURCE_4 = "4"
    const val SOURCE_5 = "5"

    private const val TYPE_USER_REPORT = "647"

    fun report(action: String, source: String) {
        ReportHelper.report(UserReportMaskReporter, true) {
            type.setValue(TYPE_USER_REPORT)
            this.action.setValue(action)
            this.source.setValue(source)
        }
    }

    /**
     * Works like the two-argument overload, and also records liveType under the "livetype" key.
     */
    fun report(action: String, source: String, liveType: String) {
        ReportHelper.report(UserReportMaskReporter, true) {
            type.setValue(TYPE_USER_REPORT)
            this.action.setValue(action)
            this.source.setValue(source)
            this.liveType.setValue(liveType)
        }
    }

    /**
     * These keys are read inside the report lambdas, which are invoked later, so they are set up
     * before any report call runs.
     */
    internal val type = ReportKey("type")

    internal val liveType = ReportKey("livetype")

    internal val source = ReportKey("source")
}
