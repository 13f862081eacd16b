/*
 * Applies a recall message or a mock message to the chat cache when the user is valid. A mock
 * message is added as a one-message batch only if it has a chat id, a positive id, and the chat
 * already holds cached messages whose first entry is no newer than it; any other case is logged. A
 * non-mock message updates its cached copy and is queued in pendingMessages. Either way, the run
 * ends by posting an action report if the last recorded action differs.
 */
package sg.cymeza.voicechat

import java.util.LinkedList

import sg.ixvalin.sdk.message.datatype.ImMessage

class RecallMessageTask(val chatManager: ChatManager, val message: ImMessage?, val isMock: Boolean) :
    Runnable {

    override fun run() {
        if (!chatManager.isUserValid()) {
            AppLog.info("imsdk-message", "ChatManager#addRecallMessage user is 0")
            return
        }
        val chatCache = chatManager.chatCache
        if (isMock) {
            ThreadChecker.check()
            if (message == null) {
                AppLog.error("imsdk-message", "ChatCache#isMessageNeedAddToCache message is null.")
            } else {
                val chatId = message.chatId
                if (chatId == 0L) {
                    AppLog.error("imsdk-message", "ChatCache#isMessageNeedAddToCache chatId is 0.")
                } else if (message.id > 0L) {
                    val cachedMessages = chatCache.messageCache.get(chatId)
                    if (cachedMessages != null && !cachedMessages.isEmpty()) {
                        // only messages not older than the first cached one are added
                        if ((cachedMessages.first as ImMessage).time <= message.time) {
                            val batch = MessageBatch<ImMessage>()
                            val mockMessages = ArrayList<ImMessage>()
                            mockMessages.add(message)
                            batch.setMessages(mockMessages, message.chatId)
                            AppLog.info("imsdk-message", "ChatManager add mock message")
                            chatCache.addMessages(batch)
                        }
                    } else {
                        AppLog.error("imsdk-message", "ChatCache#isMessageNeedAddToCache chatCache is null")
                    }
                } else {
                    AppLog.error("imsdk-message", "ChatCache#isMessageNeedAddToCache msgId is ${message.id}")
                }
            }
        } else {
            chatCache.updateMessage(message)
            AppLog.info("imsdk-message", "ChatManager add recall message: $message")
            chatManager.pendingMessages.add(message)
        }

        // MessageSaveTask sets this same shared marker, so after either task runs, neither posts
        // again until something else changes the marker.
        if (ActionTracker.lastAction != "Behavior_action") {
            ActionTracker.lastAction = "Behavior_action"
            WorkerHandler.get().post(ActionReportTask("addRecallMessage"))
        }
    }
}
