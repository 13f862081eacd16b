/*
 * Wraps a PayResultCallback and passes each stage, error and result call to it unchanged, with the
 * same arguments.
 */
package sg.dalvadex.live.pay.common

import sg.cymeza.voicechat.PayResultCallback

class PayCallbackForwarder (private val callback: PayResultCallback) : PayResultCallback {
    override fun onPayStage(payStage: PayStage) {
        callback.onPayStage(payStage)
    }

    override fun onPayError(msg: String?) {
        callback.onPayError(msg)
    }

    override fun onPayResult(result: Int, msg: String?) {
        callback.onPayResult(result, msg)
    }
}
