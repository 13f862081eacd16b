/*
 * Collects the stat fields for one gift send. Both the gift and session parts add their own data,
 * and then the count and transaction id are added.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.gift.parcel.VParcelInfoBean

/**
 * 礼物上报数据
 */
class GiftStatReporter2 : StatReportListener {
    var giftInfo: GiftParcelReporter? = null

    var sessionStat: GiftAcceptStatData? = null

    var giftCount: String = "1"

    var transactionId: String = ""

    constructor()
    constructor(gift: VParcelInfoBean, comboVal: Int, accountId: Int) {
        giftCount = comboVal.toString()
        giftInfo = GiftParcelReporter(gift)
        sessionStat = GiftAcceptStatData(accountId)
        // Example: uid 1001 and account 42 at time 1700000000000 give "1001_42_1700000000000". The
        // no-argument constructor leaves the id empty and the count at "1".
        transactionId = "${UserInfoHelper.instance.getUidOrZero()}_${accountId}_${System.currentTimeMillis()}"
    }

    override fun onStatReport(report: GNStatReportWrapper) {
        giftInfo?.onStatReport(report)
        sessionStat?.onStatReport(report)
        report.putData("gift_cnt", giftCount)
        report.putData("tid", transactionId)
    }
}
