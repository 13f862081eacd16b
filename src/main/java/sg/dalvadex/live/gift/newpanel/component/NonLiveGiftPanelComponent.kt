/*
 * Adapts the generic gift-send path for panels that carry a typed bean instead of a per-gift
 * parameter. The final doSendGift casts the panel's bean and builds a gift payload whose request
 * id comes from the call session's startTime. It then hands the payload to the subclass's
 * doSendGift. Any failure is logged, reported with its stack trace and rethrown.
 */
package sg.dalvadex.live.gift.newpanel.component

import android.util.Log
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.GiftPayload
import sg.cymeza.voicechat.GiftSendInfo
import sg.cymeza.voicechat.IntCallback2
import sg.cymeza.voicechat.PanelBean
import sg.cymeza.voicechat.PanelStubProvider
import sg.cymeza.voicechat.ParamsStackReporter
import sg.cymeza.voicechat.SignalTypeTable
import sg.cymeza.voicechat.StringUtils2
import sg.dalvadex.live.gift.PaymentVMType
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent

abstract class NonLiveGiftPanelComponent<BEAN : PanelBean, PARAM>(
    help: ComponentHelp<*>, panelContainerView: PanelStubProvider,
) : GiftPanelComponent<PARAM>(help, panelContainerView) {

    final override fun doSendGift(gift: VGiftInfoBean, count: Int, giftSendInfo: GiftSendInfo, param: PARAM, callback: IntCallback2) {
        // With no panelParams, nothing is built or sent.
        panelParams?.let { cu ->
            try {
                val bean = cu.bean as BEAN
                val type = PaymentVMType.BEAN
                // The current time is used only when startTime is null; an empty startTime passes
                // through here and is replaced below.
                val sessionId = System.currentTimeMillis().toString().let {
                    callSession.startTime ?: it
                }
                val position = callSession.state
                val payload = GiftPayload.GiftPayloadBean(gift, count).also {
                    // fall back to the current time when no session id is available
                    it.requestId = if (StringUtils2.isEmpty(sessionId)) System.currentTimeMillis().toString() else sessionId
                }
                doSendGift(bean, payload)
            } catch (throwable: Exception) {
                // The error is logged and reported along with the params, then rethrown so the
                // caller still sees it.
                AppLog.errorWithThrowable("gift_tag_Panel", "onGiftSend error params=$cu", throwable)
                SignalTypeTable.DEFAULT_CONFIG.reportWithStates(SignalTypeTable.TYPE_17, ParamsStackReporter(Log.getStackTraceString(throwable), cu))
                throw throwable
            }
        }
    }

    abstract fun doSendGift(bean: BEAN, payload: GiftPayload.GiftPayloadBean)

    /**
     * Non-live panels use no per-gift parameter, so null is returned; because PARAM is erased, the
     * cast itself does not fail here.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun createParam(gift: VGiftInfoBean): PARAM {
        return null as PARAM
    }
}
