/*
 * A chat list item whose identity is its group-info flow. Two items are equal when their flow
 * objects are equal, and the hash code follows the same flow, so the two stay consistent.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImChatItem
import kotlinx.coroutines.flow.MutableStateFlow
import sg.dalvadex.live.protocol.chat.ChatGroupInfo

class ChatGroupItem(val chatGroupFlow: MutableStateFlow<List<ChatGroupInfo>?>) : ImChatItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatGroupItem) return false

        if (chatGroupFlow != other.chatGroupFlow) return false

        return true
    }

    override fun hashCode(): Int {
        return chatGroupFlow.hashCode()
    }

    override fun toString(): String {
        return "ImChatGroupItem(chatGroupFlow=$chatGroupFlow)"
    }
}
