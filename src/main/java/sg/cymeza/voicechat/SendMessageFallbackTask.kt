package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

/** Sends a stored message through the message service with its send type, for messages that need no upload first. */
internal class SendMessageFallbackTask(
    private val manager: ChatManager,
    private val message: ImMessage,
    private val sendType: Byte
) : Runnable {
    override fun run() {
        if (!manager.hasCurrentUser()) {
            ImLog.info("imsdk-message", "ChatManager#sendMessage user is 0")
            return
        }
        // Send errors are logged, not rethrown; nothing is sent when no message service exists.
        try {
            val service = ImContextHelper.getMessageService()
            if (service == null) {
                ImLog.error("imsdk-message", "ChatManager#sendMessage error, message service is null.")
                return
            }
            service.sendMessageWithType(sendType, message)
        } catch (e: Exception) {
            SdkLog.errorWithThrowable("imsdk-message", "ChatManager#sendMessage error.", e)
        }
    }
}
