/*
 * Forwards a send-gift reply to the listener on the UI callback path, pairing the response code
 * and recipient info with the request's seqId. A timeout reports code 13 with no recipient info.
 */
package sg.dalvadex.live.outLet

import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.GiftListener
import sg.cymeza.voicechat.svcapi.RequestUICallback
import sg.dalvadex.live.protocol.payment.PCS_MpvSendGiftReqV2
import sg.dalvadex.live.protocol.payment.PCS_MpvSendGiftResV2

class PaymentLetGiftCallback(
    private val listener: GiftListener?,
    private val req: PCS_MpvSendGiftReqV2
) : RequestUICallback<PCS_MpvSendGiftResV2>() {
    override fun onUIResponse(res: PCS_MpvSendGiftResV2) {
        AppLog.info("gift_tag", "giveMpvGiftV2 res $res")
        this.listener?.onResult(
            res.resCode, this.req.seqId, res.toUidInfo
        )
    }

    override fun onUITimeout() {
        AppLog.error("gift_tag", "giveMpvGiftV2 timeout")
        this.listener?.onResult(13, this.req.seqId, null)
    }
}
