package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

/** Before messages are deleted locally: drops them from the upload queue and asks the message service to delete them. */
class DeleteMessagesPreTask(
    private val chatManager: ChatManager,
    private val messages: List<ImMessage?>
) : Runnable {
    override fun run() {
        val queue = chatManager.messageQueue
        val ids = messages.mapNotNull { it?.id }.filter { it > 0L }
        if (ids.isEmpty()) return
        val uploading = queue.uploadingElement
        if (uploading != null && uploading.message.id in ids) {
            queue.uploadingElement = null
        }
        queue.pendingQueue?.removeAll { it.message.id in ids }
        try {
            ImContextHelper.getMessageService()?.deleteMessages(ids.toLongArray())
        } catch (e: Exception) {
            YYLog.errorWithThrowable("imsdk-message", "ChatManager#deleteMessages service error.", e)
        }
    }
}
