/*
 * Runs the suspending block and then logs completion; a throwing block skips the log.
 */
package sg.cymeza.voicechat

class BindRoomSwitchTask(private val block: suspend () -> Unit) {
    suspend operator fun invoke() {
        block()
        LogFacade.info("SessionModelViewComponent", "bindRoomSwitchWhenActive switch bock call finished!")
    }
}
