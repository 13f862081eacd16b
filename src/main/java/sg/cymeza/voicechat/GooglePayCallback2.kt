/*
 * Forwards each payment callback to an optional listener and logs it under the GooglePay tag. With
 * a null listener, only the logging happens.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pay.common.PayStage

class GooglePayCallback2(
    private val listener: PayResultCallback?,
) : PayCallback {
    override fun onPayStage(payStage: PayStage) {
        listener?.onPayStage(payStage)
        ConcatLogger.log("doPayProduct on stage ", payStage.name, "GooglePay")
    }

    override fun onMessage(orderId: String) {
        listener?.onPayError(orderId)
        ConcatLogger.log("doPayProduct success orderId=", orderId, "GooglePay")
    }

    override fun onResult(code: Int, msg: String, code2: String) {
        // Only code and code2 reach the listener; msg is kept for the log alone.
        listener?.onPayResult(code, code2)
        YYLog.info("GooglePay", "doPayProduct fail $code, msg $msg")
    }
}
