package sg.cymeza.voicechat

/** Ends the notify panel on screen once its time is over. */
class QueuePanelManagerHandler(private val manager: QueuePanelManager) : Runnable {
    override fun run() = manager.onPanelTimeout()
}
