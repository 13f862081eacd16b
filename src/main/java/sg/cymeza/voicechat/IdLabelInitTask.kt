package sg.cymeza.voicechat

/** Start-up task of IdLabelController (kind 0): refreshes the ID label on the main thread once the controller is built. */
class IdLabelInitTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ThreadUtils2.post((target as IdLabelController).refreshRunnable)
        }
    }
}
