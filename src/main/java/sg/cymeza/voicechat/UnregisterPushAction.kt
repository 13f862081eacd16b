/*
 * When invoked, unregisters the given listener from lite proto push notifications.
 */
package sg.cymeza.voicechat

class UnregisterPushAction(private val listener: MatchedNotifyHandler) : () -> Unit {

  override fun invoke() {
    LogFacade.verbose("LiteProto", "unRegPush name=PCS_AdventureMatchMatchedNotify.")
    LiteProtoProvider.getLiteProto().unregisterPush(listener)
  }
}
