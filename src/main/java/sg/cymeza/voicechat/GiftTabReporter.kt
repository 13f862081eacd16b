/*
 * Tags each gift stat report with gift_tab_enter_from set to "10".
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

object GiftTabReporter : StatReportListener {
    override fun onStatReport(reporter: GNStatReportWrapper) {
        reporter.putData("gift_tab_enter_from", "10")
    }
}
