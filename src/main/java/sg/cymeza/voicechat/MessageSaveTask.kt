/*
 * Saves a batch of messages for the current user and adds them to the chat cache. A message
 * without a positive id is first written to the database to get one. A message with an id is
 * cached unless it is older than the last message stored on its chat item. The run ends by posting
 * an action report if the last recorded action differs.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

class MessageSaveTask(val chatManager: ChatManager, val messages: List<ImMessage>?) : Runnable {

    override fun run() {
        if (messages == null || messages.size == 0) {
            AppLog.error("imsdk-message", "ChatManager#saveMessages error. messages is null")
            return
        }
        if (!chatManager.hasCurrentUser()) {
            AppLog.info("imsdk-message", "ChatManager#saveMessages user is 0")
            return
        }

        for (imMessage in messages) {
            val chatId = imMessage.chatId
            val chatCache = chatManager.chatCache
            val chatItem = chatCache.getChatItem(chatId)
            // If createMessage returns 0 or less, the message goes to the error branch below.
            if (imMessage.id <= 0L) {
                val newId = DatabaseUtils.createMessage(MessageSdk.getAppContext(), chatManager.getCurrentUid(), imMessage)
                imMessage.id = newId
            }

            if (imMessage.id > 0L) {
                var ts = 0L
                if (chatItem != null) {
                    // If the chat item has no last message that can be parsed, the cutoff stays at
                    // 0 and the message is cached.
                    val lastMessage = ImMessage.DEFAULT_CREATOR.create(chatItem.extraMessage)
                    if (lastMessage != null) {
                        ts = lastMessage.time
                    }
                }
                // a message older than the chat's last one is not cached
                if (imMessage.time < ts) {
                    continue
                }
                chatCache.addSavedMessage(imMessage, false, false)
            } else {
                AppLog.error("imsdk-message", "ChatManager#saveMessages error. message.id is ${imMessage.id}")
            }
        }

        if (ActionTracker.lastAction != "Behavior_action") {
            ActionTracker.lastAction = "Behavior_action"
            WorkerHandler.get().post(ActionReportTask("saveMessages"))
        }
    }
}
