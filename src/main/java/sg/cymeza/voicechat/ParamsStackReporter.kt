/*
 * Adds the stack text to each stat report, plus the gift panel params' string form when params are
 * present.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

class ParamsStackReporter(val stack: String, val params: GiftPanelParams<*>?) :
    StatReportListener {
    override fun onStatReport(report: GNStatReportWrapper) {
        params?.let { params ->
            report.putData("params", params?.toString())
        }
        report.putData("stacktrace", stack)
    }
}
