/*
 * Turns the server's reply to a purchase-token acknowledgement into ResultListener calls. Only
 * code 200 counts as success, and any other code goes to onError with the server message. A
 * timeout reports code 13 with an empty message, and a null listener means both outcomes are
 * ignored.
 */
package sg.dalvadex.live.pay.billing

import sg.cymeza.voicechat.ResultListener
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.RequestUICallback

class VerifyPurchaseCallback(private val callback: ResultListener?) :
    RequestUICallback<PCS_PayAcknowledgePurchaseTokenRes>() {
    override fun onUIResponse(res: PCS_PayAcknowledgePurchaseTokenRes) {
        YYLog.info("GooglePay_Pay", "Billing verifyPurchase res= $res")
        if (null != callback) {
            if (res.getResCode() == 200) {
                callback.onSuccess()
            } else {
                callback.onError(res.getResCode(), res.getErrMsg())
            }
        }
    }

    override fun onUITimeout() {
        YYLog.info("GooglePay_Pay", "Billing verifyPurchase timeout")
        if (null != callback) {
            callback.onError(13, "")
        }
    }
}
