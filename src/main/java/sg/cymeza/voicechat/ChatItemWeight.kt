/*
 * Pairs a chat item with an integer weight and a last-message time. Equality and hashing cover all
 * three fields, so equal triples collapse into one entry in sets and maps.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImChatItem

class ChatItemWeight(val weight: Int, val lastMsgTime: Long, val chatItem: ImChatItem) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatItemWeight) return false

        if (weight != other.weight) return false
        if (lastMsgTime != other.lastMsgTime) return false
        if (chatItem != other.chatItem) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from weight and folds in lastMsgTime and then chatItem with factor 31,
        // which matches the fields equals compares.
        var result = weight
        result = 31 * result + lastMsgTime.hashCode()
        result = 31 * result + chatItem.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatItemWeightAdapter(weight=$weight, lastMsgTime=$lastMsgTime, chatItem=$chatItem)"
    }
}
