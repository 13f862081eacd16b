package sg.cymeza.voicechat

/** Ends the entry tip on screen once its time is over. */
class PanelManagerHandler(private val manager: LiveEnterPanelManager) : Runnable {
    override fun run() = manager.onPanelTimeout()
}
