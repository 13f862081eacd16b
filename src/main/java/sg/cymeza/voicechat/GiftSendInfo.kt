/*
 * Carries the stat fields for one gift send and writes them into a GNStatReportWrapper as
 * key/value pairs. Receiver and gift details are delegated to GiftAcceptStatData and
 * GiftStatReporter3, which add their own keys to the same report. Each constructor builds a
 * transaction id from the sender uid, the receiver and the current time in milliseconds.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.gift.VGiftInfoBean

class GiftSendInfo : StatReportListener {
    var transactionId: String = ""
    var sendEnterFrom: String = "0"
    var subSendEnterFrom: String = "0"
    var giftCount: String = ""
    var comboStatus: String = ""
    var comboCount: String = "1"
    var giftSendFailedReason: String = ""
    var sortStatus: String = ""
    var paymentCurrency: String = ""
    var giftAcceptType: String = ""
    var receiverInfo: GiftAcceptStatData? = null
    var giftInfo: GiftStatReporter3? = null

    constructor(sendFrom: String,
                bean: VGiftInfoBean?,
                count: Int,
                sendToUidList: List<Number>) {
        receiverInfo = GiftAcceptStatData(sendToUidList.map { it.toInt() })
        comboCount = "1"
        comboStatus = "2"
        sendEnterFrom = sendFrom
        giftInfo = GiftStatReporter3(bean)
        giftCount = count.toString()

        // Example: sender 100 sending to [200] gives "100_200_<millis>"; any other list size,
        // including an empty list, puts "all" in place of the receiver.
        transactionId = if (sendToUidList.size == 1) {
            val acceptUid = sendToUidList[0].toInt()
            "${UserInfoHelper.SafeUserInfo.getUidOrZero()}_${acceptUid}_${System.currentTimeMillis()}"
        } else {
            "${UserInfoHelper.SafeUserInfo.getUidOrZero()}_all_${System.currentTimeMillis()}"
        }
        sortStatus = "0"
    }


    /**
     * Single-receiver form: sendEnterFrom is set to empty and sortStatus keeps its empty default,
     * so sort_status is left out of the report.
     */
    constructor(bean: VGiftInfoBean?, count: Int, uid: Int) {
        receiverInfo = GiftAcceptStatData(uid)
        comboCount = "1"
        comboStatus = "2"
        sendEnterFrom = ""
        giftInfo = GiftStatReporter3(bean)
        giftCount = count.toString()

        transactionId = "${UserInfoHelper.SafeUserInfo.getUidOrZero()}_${uid}_${System.currentTimeMillis()}"
    }

    /**
     * Used by copy(); receiver uid 0 and a null gift bean give placeholder values that copy() then
     * overwrites.
     */
    constructor() {
        giftInfo = GiftStatReporter3(null as VGiftInfoBean?)
        receiverInfo = GiftAcceptStatData(0)
        transactionId = "${UserInfoHelper.SafeUserInfo.getUidOrZero()}_0_${System.currentTimeMillis()}"
    }

    /**
     * Copies every field except giftAcceptType.
     */
    fun copy(): GiftSendInfo {
        val info = GiftSendInfo()
        info.transactionId = transactionId
        info.sendEnterFrom = sendEnterFrom
        info.subSendEnterFrom = subSendEnterFrom
        // receiverInfo and giftInfo are assigned by reference, so the copy and the original share
        // those objects.
        info.receiverInfo = receiverInfo
        info.giftInfo = giftInfo
        info.giftCount = giftCount
        info.comboStatus = comboStatus
        info.comboCount = comboCount
        info.giftSendFailedReason = giftSendFailedReason
        info.sortStatus = sortStatus
        info.paymentCurrency = paymentCurrency
        return info
    }

    override fun onStatReport(report: GNStatReportWrapper) {
        report.putData("send_enter_from", sendEnterFrom)
        report.putData("sub_send_enter_from", subSendEnterFrom)
        report.putData("combo_cnt", comboCount)
        report.putData("combo_status", comboStatus)

        report.putData("gift_cnt", giftCount)
        // Failure reason, sort status, payment currency and accept type are written only when
        // non-empty; the other keys are always written, even if empty.
        if (giftSendFailedReason.isNotEmpty()) {
            report.putData("gift_send_failed_reason", giftSendFailedReason)
        }

        receiverInfo?.onStatReport(report)
        giftInfo?.onStatReport(report)

        report.putData("tid", transactionId)

        if (sortStatus.isNotEmpty()) {
            report.putData("sort_status", sortStatus)
        }
        if (paymentCurrency.isNotEmpty()) {
            report.putData("payment_currency", paymentCurrency)
        }
        if (giftAcceptType.isNotEmpty()) {
            report.putData("gift_accept_type", giftAcceptType)
        }
    }
}
