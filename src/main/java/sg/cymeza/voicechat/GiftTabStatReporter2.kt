/*
 * Adds the gift tab name, always "2", and the shared, mutable sub-tab name to every stat report
 * passed in.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

object GiftTabStatReporter2 : StatReportListener {
    @JvmField
    var subGiftTabName = "" // 礼物小Tab页名称

    override fun onStatReport(report: GNStatReportWrapper) {
        // 礼物页名称
        report.putData("gift_tab_name", "2")
        // 礼物小Tab页名称
        report.putData("sub_gift_tab_name", subGiftTabName)
    }
}
