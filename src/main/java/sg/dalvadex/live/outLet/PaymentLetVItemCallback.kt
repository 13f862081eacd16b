/*
 * Delivers a send-virtual-item ack to the listener as its error code and others payload, and calls
 * onCancel when the request times out.
 */
package sg.dalvadex.live.outLet

import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.SendVItemListener
import sg.cymeza.voicechat.svcapi.RequestUICallback
import sg.dalvadex.live.protocol.payment.PCS_SendVItemAck

class PaymentLetVItemCallback(
    private val listener: SendVItemListener
) : RequestUICallback<PCS_SendVItemAck>() {

    override fun onUIResponse(ack: PCS_SendVItemAck) {
        AppLog.info("vitem", "handleSendVItemAck, ack:$ack")
        listener.onDataReceived(ack.errCode, ack.others)
    }

    override fun onUITimeout() {
        AppLog.error("vitem", "sendVItem timeout")
        listener.onCancel()
    }
}
