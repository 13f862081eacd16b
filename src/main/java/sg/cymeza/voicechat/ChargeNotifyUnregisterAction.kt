package sg.cymeza.voicechat

import kotlin.Unit

class ChargeNotifyUnregisterAction(private val listener: ChargeSuccessPushHandler) : Function0<Unit> {
    override fun invoke() {
        // Removes this listener from the lite proto; the log names the push it was registered for.
        LogFacade.v("LiteProto", "unRegPush name=PSC_ChargeSuccessNotify.")
        LiteProtoProvider.getLiteProto().unregisterPush(listener)
    }
}
