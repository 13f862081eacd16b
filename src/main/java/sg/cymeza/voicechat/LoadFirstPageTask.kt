/*
 * Loads the first page of a chat's messages. With no current user it logs and stops. Otherwise it
 * posts a behaviour event when the marker differs, then reads the cached messages. If there are at
 * least 20, it hands them to listeners. If there are fewer, it queues a LoadMessagesTask for the
 * shortfall.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

class LoadFirstPageTask(private val manager: ChatManager, private val chatId: Long) : Runnable {
    override fun run() {
        if (!manager.hasCurrentUser()) {
            YYLog.info("imsdk-message", "ChatManager#loadFirstPageMessage user is 0")
            return
        } else {
            // DatabaseOperator.errorText is a shared marker. The event is posted only when the
            // last marker set was different, for example after ReceiveMessagesTask has set
            // "Behavior_action".
            if (DatabaseOperator.errorText != "Behavior_page") {
                DatabaseOperator.errorText = "Behavior_page"
                BackgroundHandlers.getOtherHandler().post(BehaviorEvent("loadFirstPageMessage", 0))
            }
            val factory = ImMessage.DEFAULT_CREATOR
            val chatCache = manager.chatCache
            val existedChatMessages = chatCache.getChatMessages(chatId, factory)
            // A null cache result counts as 0, which leads to a request for all 20.
            val size = existedChatMessages?.size ?: 0

            YYLog.debug("imsdk-message", "ChatManager#loadFirstPageMessage chatId=" + chatId + ", count=" + size)
            ImContextHelper.reset()
            if (size >= 20) {
                val listenerManager = ListenerManager.INSTANCE
                listenerManager.onMessagesFetchedByChat(chatId, existedChatMessages)
            } else {
                ImContextHelper.reset()
                // Only the missing count is requested: 7 cached messages gives 13. The byte cast
                // cannot overflow because size is below 20 on this path.
                ImHandlerUtils.runOrPost(LoadMessagesTask(manager, chatId, (20 - size).toByte(), true))
            }
        }
    }
}
