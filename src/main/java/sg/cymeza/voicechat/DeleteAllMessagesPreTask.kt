package sg.cymeza.voicechat

/** Before all messages are deleted locally: empties the upload queue so nothing pending is sent afterwards. */
class DeleteAllMessagesPreTask(private val chatManager: ChatManager) : Runnable {
    override fun run() {
        val queue = chatManager.messageQueue
        queue.uploadingElement = null
        queue.pendingQueue?.clear()
    }
}
