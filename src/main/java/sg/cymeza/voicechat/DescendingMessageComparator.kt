/*
 * Orders chat items newest first by lastViewMsgTime, because rhs is compared against lhs.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImChatItem

class DescendingMessageComparator : Comparator<ImChatItem> {
    override fun compare(lhs: ImChatItem, rhs: ImChatItem): Int {
        return rhs.lastViewMsgTime.compareTo(lhs.lastViewMsgTime)
    }
}
