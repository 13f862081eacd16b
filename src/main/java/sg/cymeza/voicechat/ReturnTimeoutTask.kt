package sg.cymeza.voicechat

/** Task kept by BlacklistAdapter (kind 7) and IdLabelController (kind 3); neither kind has a body in the first commit, so running it does nothing. */
class ReturnTimeoutTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
    }
}
