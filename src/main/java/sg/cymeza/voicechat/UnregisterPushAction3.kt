package sg.cymeza.voicechat

/** Removes the call's end-notify push handler. */
class UnregisterPushAction3(private val registration: PushRegistration) : () -> Unit {
    override fun invoke() {
        LogFacade.verbose("LiteProto", "unRegPush name=PSC_EyeMatchEndNotify.")
        LiteProtoProvider.getLiteProto().unregisterPush(registration)
    }
}
