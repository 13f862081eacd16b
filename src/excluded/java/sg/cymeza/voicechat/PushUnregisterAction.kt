package sg.cymeza.voicechat

/**
 * Callable teardown that removes this push listener from LiteProto.
 */
class PushUnregisterAction(private val pushListener: SvipUpgradePush) : () -> Unit {

    override fun invoke() {
        LogFacade.verbose("LiteProto", "unRegPush name=PSC_PushJsonNty.")
        LiteProtoProvider.getLiteProto().unregisterPush(pushListener)
    }
}
