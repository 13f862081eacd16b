/*
 * Logs the push name, then unregisters the listener from the lite protocol's push service.
 */
package sg.cymeza.voicechat

class UnregisterPushAction2(private val name: String, private val listener: MicInviteConfirmHandler) : () -> Any? {
    override fun invoke(): Any? {
        LogFacade.info("LiteProto", "unRegPush name=$name.")
        LiteProtoProvider.getLiteProto().unregisterPush(listener)
        return Unit
    }
}
