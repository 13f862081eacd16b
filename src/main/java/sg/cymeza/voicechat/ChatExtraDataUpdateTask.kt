/*
 * Runnable that writes one extra-data entry for a chat to the database and copies it into the chat
 * cache when the write succeeds. It then posts an action report on another handler. It stops
 * early, without writing or reporting, when there is no current user or when the chat is found
 * neither in the cache nor in the database.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImChatItem

class ChatExtraDataUpdateTask(
    @JvmField val chatManager: ChatManager,
    @JvmField val extraData: String,
    @JvmField val chatId: Long,
    @JvmField val extraKey: String
) :
    Runnable {
    override fun run() {
        if (!chatManager.hasCurrentUser()) {
            ChatLog.info("imsdk-message", "ChatManager#updateChatExtraData user is 0")
            return
        }

        val extraDataValue: String = extraData
        val chatCache = chatManager.chatCache
        // A cache miss falls back to a database query by chat id and current uid. If both give
        // null, the task returns here, so nothing is posted.
        val imChatItem = chatCache.getChatItem(chatId) ?: DatabaseUtils.queryChat(
            MessageSdk.getContext(), chatId, chatManager.getCurrentUid()
        ) ?: return
        val chatKind = imChatItem.getChatKind()
        val chatItem = chatCache.memoryStore.getChat(chatId)
        val showLevel: Int
        // Show level is computed on a copy that gets the new extra through updateIfPresent, so the
        // cached item is untouched before the database write. A chat absent from the memory store
        // falls back to level 2.
        if (chatItem != null) {
            val newChatItem = ImChatItem(chatItem)
            newChatItem.extras.updateIfPresent(extraKey, extraData)
            showLevel = newChatItem.getShowLevel()
        } else {
            ChatLog.error("imsdk-message", "ChatCache#judgeShowLevel: chatItem is null. chatId = $chatId")
            showLevel = 2
        }
        val updated: Boolean = DatabaseUtils.updateChatExtraData(
            MessageSdk.getContext(),
            chatManager.getCurrentUid(),
            chatId,
            extraKey,
            extraDataValue,
            chatKind,
            showLevel
        )
        // The cache changes only after the database reports an update, so a failed write leaves
        // both sides as they were.
        if (updated) {
            chatCache.updateChatExtraData(chatId, extraKey, chatKind, showLevel, extraDataValue)
        }
        ThreadHandlers2.getOtherHandler().post(ActionReportRunnable("updateChatExtraData"))
    }
}
