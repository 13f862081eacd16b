/*
 * Orders chat items by a per-item weight. Each item is wrapped with its weight and
 * lastViewMsgTime, sorted with ChatWeightComparator, then unwrapped in that order.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import sg.ixvalin.sdk.message.datatype.ImChatItem

object MessageListSorter {

    fun sortItems(items: ArrayList<ImChatItem>): ArrayList<ImChatItem> {
        val ranked = ArrayList<ChatItemWeight>(items.size)
        for (item in items) {
            val value = buildRankedItem(item)
            ranked.add(ChatItemWeight(value, item.lastViewMsgTime, item))
        }
        ranked.sortWith(Comparator(ChatWeightComparator()))
        val result = ArrayList<ImChatItem>(ranked.size)
        for (entry in ranked) {
            result.add(entry.chatItem)
        }
        return result
    }

    /**
     * The first matching branch wins. A ChatRecordData with a draft gets 3 even if its
     * "extra_data11" marker is "1". Only a record with no draft, and not an unread official chat,
     * reaches the marker check, where "1" gives 7.
     */
    private fun buildRankedItem(item: ImChatItem): Int = when {
        item is TreeNode && item.chatId == 1L -> 6
        item is TreeNode && item.chatId == 3L -> 5
        item is ChatRecordData && !TextUtils.isEmpty(item.draftContent) -> 3
        item.unreadCount > 0 && MediaSupport.isOfficialUid(item.chatId) -> 2
        item is ChatRecordData -> {
            val marker = item.extras.getValue("extra_data11")
            if ("1" == marker) 7 else 0
        }
        else -> 0
    }
}
