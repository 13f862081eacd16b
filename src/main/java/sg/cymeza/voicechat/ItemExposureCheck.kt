package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

/** Reports a chat row of the list once when it becomes visible, while the tracker is active. */
class ItemExposureCheck(
    private val tracker: ThemeListTracker,
    private val recyclerView: RecyclerView,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (!tracker.hasMore || tracker.items.containsKey(position)) {
            return
        }
        val adapter = recyclerView.adapter as? ChatHistoryAdapter ?: return
        val item = adapter.getItemAt(position) ?: return
        if (item !is TimestampedItem) {
            return
        }
        val chat = item.config
        // A chat with unread gift messages counts as gift news.
        val giftNews = chat is ChatRecordData && ChatGiftMessages.getUnreadGiftMessages(chat).isNotEmpty()
        // The chat rows hold no live state, so is_live is left out.
        tracker.reportMessagePageView(
            position,
            item,
            tracker.listName,
            chat.chatId.toString(),
            if (giftNews) "1" else "0",
            chat.chatType.toString(),
            chat.unreadCount.toString(),
            null,
        )
    }
}
