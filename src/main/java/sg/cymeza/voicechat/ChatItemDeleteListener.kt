package sg.cymeza.voicechat

/** The chat row menu's click: its one item deletes the long-clicked chat through the list's delete callback. */
class ChatItemDeleteListener(
    private val owner: ChatItemLongClickListener,
    private val item: TimestampedItem
) : MenuDialogAdapter.OnItemClickListener {
    override fun onItemClick(index: Int, item: TextFlag?) {
        AppLog.info("ChatItemLongClickListener", "menu click index=$index chatId=" + this.item.config.chatId)
        if (index == 0) {
            owner.lastDeletedItem.accept(this.item)
        }
    }
}
