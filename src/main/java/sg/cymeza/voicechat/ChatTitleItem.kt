/*
 * Chat list item that holds only a title type; equality and the hash code both come from that
 * type, so two items with the same type match in sets and maps.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImChatItem

class ChatTitleItem(val titleType: Int) : ImChatItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatTitleItem) return false
        return titleType == other.titleType
    }

    override fun hashCode(): Int {
        return titleType
    }

    override fun toString(): String {
        return "ImChatTitleItem(titleType=$titleType)"
    }
}
