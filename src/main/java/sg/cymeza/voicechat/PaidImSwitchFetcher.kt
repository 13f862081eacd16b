package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.paid.protocol.PCS_PayImSwitchAck
import sg.dalvadex.live.imchat.paid.protocol.PCS_PayImSwitchReq

/**
 * The coroutine block of PaidImHolder's switch refresh (scope, continuation): asks the server for
 * the paid-IM switch (PCS_PayImSwitchReq) and keeps its answer, status 1 being on. It returns at
 * once; the answer comes through the request's callback.
 */
class PaidImSwitchFetcher(private val type: Int, private val completion: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val builder = ProtoRequest.Builder(PCS_PayImSwitchReq::class, PCS_PayImSwitchAck::class)
            .request { resetAppId() }
        builder.successCallback = { ack ->
            LogFacade.info("paidIM", "fetchFeatEnabled type=$type ack=$ack")
            BlinkNoticeFilter.blinkNoticeEnabled = ack.switchStatus == 1
            SettingsStore.isPaidIMEnable = ack.switchStatus == 1
        }
        builder.errorCallback = { e -> LogFacade.warn("paidIM", "fetchFeatEnabled failed: $e") }
        builder.build().doCall()
        return Unit
    }
}
