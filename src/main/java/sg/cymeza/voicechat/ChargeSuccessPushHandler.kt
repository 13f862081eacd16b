/*
 * Handles a charge-success push by logging the sequence number as an unsigned value, casting the
 * protocol to PSC_ChargeSuccessNotify and handing the follow-up to a coroutine on the primary
 * scope, so handle returns without waiting.
 */
package sg.cymeza.voicechat

import kotlin.reflect.KClass

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper
import sg.dalvadex.live.manager.payment.PSC_ChargeSuccessNotify

class ChargeSuccessPushHandler(entry: KClass<out IProtocol>) : ResponseHandler<IProtocol>(entry) {

    public override fun handle(res: IProtocol) {
        LogFacade.info("LiteProto", "onPush<seq:" + UnsignedInt.toUnsignedString(res.seq()) + ">:" + res)
        // A push of any other type throws ClassCastException here, before anything is launched.
        val notify = res as PSC_ChargeSuccessNotify
        CoroutineBuilders.launchWithDefaults(
            CoroutineScopes.primaryScope,
            null,
            null,
            {
                // A finished charge can change whether the recharge bundle entry is offered.
                LogFacade.info("LiteProto", "charge success, items=" + notify.chargePackageItems.size)
                RechargeBundleHelper.refresh(null)
            },
            3
        )
    }
}
