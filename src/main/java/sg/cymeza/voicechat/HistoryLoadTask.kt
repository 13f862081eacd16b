package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImChatItem
import sg.dalvadex.live.imchat.history.official.OfficialChatHistoryFragment

/** On the UI thread: shows a loaded page of official chats as list rows; hasMore enables load-more. */
class HistoryLoadTask(
    private val fragment: OfficialChatHistoryFragment,
    private val chats: List<ImChatItem>,
    private val hasMore: Boolean,
) : Runnable {
    override fun run() {
        val rows = ArrayList<TimeSource>(chats.size)
        for (chat in chats) {
            val record = chat as? ChatRecordData ?: ChatRecordData(chat)
            val row: TimeSource = if (StateUtils.isTwoOrFour(record.chatType.toInt())) {
                GroupChatItem(record, true, rows.size)
            } else {
                ChatItemExtras(record, null, false, false, true, rows.size)
            }
            rows.add(row)
        }
        fragment.displayChatItems(rows, hasMore)
    }
}
