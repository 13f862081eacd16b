package sg.cymeza.voicechat

import kotlinx.coroutines.CancellableContinuation
import sg.ixvalin.sdk.message.datatype.ImChatItem
import kotlin.coroutines.resume

/**
 * On the IM thread: copies the chat list of ChatManager's cache (chats as ChatRecordData, level
 * entrances as TreeNode) and resumes the waiting cache computation with the copy.
 */
class ChatItemCacheLoader(private val continuation: CancellableContinuation<List<ImChatItem>>) : Runnable {
    override fun run() {
        val index = ChatManager.getInstance().chatCache.chatState
        val chats = ArrayList<ImChatItem>(index.size() + index.entrances.size())
        for (i in 0 until index.items.size()) {
            val chat = index.items.valueAt(i)
            chats.add(if (chat is ChatRecordData || chat is TreeNode) chat else ChatRecordData(chat))
        }
        for (i in 0 until index.entrances.size()) {
            val entrance = index.entrances.valueAt(i)
            val node = TreeNode(index.entrances.keyAt(i))
            node.unreadCount = entrance.unreadCount
            node.draftContent = entrance.draftContent
            node.draftTime = entrance.draftTime
            node.sourceMessage = entrance.sourceMessage
            node.lastMessage = entrance.lastMessage
            node.extraMessage = entrance.extraMessage
            node.extras.dataMap.putAll(entrance.extras.dataMap)
            chats.add(node)
        }
        if (continuation.isActive) {
            continuation.resume(chats)
        }
    }
}
