/*
 * Handles a long press on a chat history row. It checks the position, fetches the item from the
 * adapter and logs it. For timestamped items only, it shows a one-entry menu dialog whose listener
 * is a ChatItemDeleteListener bound to this handler and that item. The Boolean result tells the
 * caller whether the press was consumed.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity
import sg.ixvalin.live.uidesign.dialog.menu.UIDesignCommonMenuDialog

class ChatItemLongClickListener(
    adapter: ChatHistoryAdapter,
    listName: String,
    manager: FragmentActivity?,
    delete: ValueConsumer3<TimestampedItem>
) : IntFilter {
    @JvmField
    val adapter: ChatHistoryAdapter = adapter

    @JvmField
    val supportFragmentManager: FragmentActivity? = manager

    @JvmField
    val lastDeletedItem: ValueConsumer3<TimestampedItem> = delete

    override fun accept(position: Int): Boolean {
        // A negative position, a missing item or an item that is not a TimestampedItem returns
        // false, leaving the long press unconsumed.
        if (position < 0) {
            return false
        }
        val item: ChatListItem? = this.adapter.getItem(position)
        if (item == null) {
            return false
        }
        AppLog.info("ChatItemLongClickListener", "long click pos=" + position + " chatId=" + item.getChatId())
        if (item !is TimestampedItem) {
            return false
        }
        val msgLong: TimestampedItem = item
        val menuDialogBuilder: MenuDialogBuilder = MenuDialogBuilder()
        val copy: String = NewResourceUtils.getString(R.string.cr)
        menuDialogBuilder.setTitle(copy)
        val deleteMsg: String = NewResourceUtils.getString(R.string.ic)
        menuDialogBuilder.addItemWithFlag(deleteMsg, true)
        val deleteListener: ChatItemDeleteListener = ChatItemDeleteListener(this, msgLong)
        menuDialogBuilder.listener = deleteListener
        menuDialogBuilder.visible = false
        val dialog: UIDesignCommonMenuDialog = menuDialogBuilder.build()
        // With no activity or fragment manager, the dialog is built but never shown, yet true is
        // still returned.
        val fragmentManager2: FragmentActivity? = this.supportFragmentManager
        if (fragmentManager2 != null) {
            val fragmentHost: androidx.fragment.app.FragmentManager? = fragmentManager2.supportFragmentManager
            if (fragmentHost != null) {
                dialog.show(fragmentHost)
            }
        }
        return true
    }
}
