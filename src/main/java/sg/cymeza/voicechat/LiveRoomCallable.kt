package sg.cymeza.voicechat

/**
 * The lazy initializer OwnerLiveRoomUIComponent registers at construction (kind 0). Its body did
 * not survive, and nothing in its arguments implies one, so it produces Unit.
 */
class LiveRoomCallable(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        LogFacade.debug("LiveRoomCallable", "kind=$kind target=${target.javaClass.simpleName}")
        return Unit
    }
}
