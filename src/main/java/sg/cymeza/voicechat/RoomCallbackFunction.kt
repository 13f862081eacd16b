package sg.cymeza.voicechat

/**
 * Result callbacks that only record what they get, by kind: 0 the view count of the live room's
 * multi-mode view once laid out, 1 whether the debug location update was sent.
 */
class RoomCallbackFunction(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> LogFacade.info("LiveRoomUIComponent", "multi view layout views=$result")
            1 -> LogFacade.info("CustomLocationActivity", "location update result=$result")
        }
    }
}
