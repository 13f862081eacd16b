package sg.cymeza.voicechat

/** The chat screen's live-badge click for the peer uid: logs it (entering the room is done by the badge itself). */
class PositionCallback(private val uid: Int) : () -> Unit {
    override fun invoke() {
        LogFacade.info("TimelineFragment", "live badge clicked uid=$uid")
    }
}
