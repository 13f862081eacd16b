/*
 * Callback that logs, then unregisters the given backpack push handler from LiteProto push
 * delivery.
 */
package sg.cymeza.voicechat

class UnregBackpackIssuedAction(private val callback: BackpackPushHandler) : Function0<Unit> {
    override fun invoke() {
        LogFacade.info("LiteProto", "unRegPush name=UserBackpackIssuedNotification.")
        LiteProtoProvider.getLiteProto().unregisterPush(callback)
    }
}
