package sg.cymeza.voicechat

import kotlin.Unit

class ChargeNotifyUnregisterAction(private val listener: ChargeNotifyHandler) : Function0<Unit> {
    override fun invoke() {
        // Removes this listener from PushCenter; the log names the push it was registered for.
        LogFacade.v("LiteProto", "unRegPush name=PSC_ChargeSuccessNotify.")
        PushCenter.get().unregister(listener)
    }
}
