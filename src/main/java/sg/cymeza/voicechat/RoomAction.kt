package sg.cymeza.voicechat

/** An action run against the current room. */
fun interface RoomAction {
    fun perform()
}
