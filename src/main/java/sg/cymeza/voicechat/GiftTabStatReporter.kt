/*
 * Keeps gift tab state in process-wide mutable fields and writes all seven, under fixed keys, into
 * each stat report it receives.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

object GiftTabStatReporter : StatReportListener {
    var giftTabEnterFrom: String = ""
    var giftTabName: String = ""
    var subGiftTabName: String = ""
    var subGiftTabId: String = ""
    var giftTabBannerTips: String = ""
    /**
     * Exposed to Java as a plain field rather than through a getter and setter.
     */
    @JvmField
    var numberScreen: String = ""
    var numberPosition: String = ""

    /**
     * Fields are read at report time, so a report carries whatever was last assigned.
     */
    override fun onStatReport(report: GNStatReportWrapper) {
        report.putData("gift_tab_enter_from", giftTabEnterFrom)
        report.putData("gift_tab_name", giftTabName)
        report.putData("sub_gift_tab_name", subGiftTabName)
        report.putData("sub_gift_tab_id", subGiftTabId)
        report.putData("gift_tab_banner_tips", giftTabBannerTips)
        report.putData("number_screen", numberScreen)
        report.putData("number_position", numberPosition)
    }
}
