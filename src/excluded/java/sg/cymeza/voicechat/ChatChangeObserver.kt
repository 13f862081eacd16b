package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.manager.ChatItemCache

/**
 * Every message callback is final and funnels into refresh(), so subclasses react to any change
 * with one method.
 */
abstract class ChatChangeObserver : MessageListener() {

    abstract fun refresh()

    /**
     * Item changes refresh ChatItemCache instead of calling refresh().
     */
    final override fun onItemsChange(items: List<*>?, needScroll: Boolean) {
        YYLog.info("ChatItemCache", "onItemsChange")
        ChatItemCache.refresh(refresh = true)
    }

    final override fun onSendMessages(message: List<ImMessage?>) {
        YYLog.info("AnyChangeObserver", "onSendMessages")
        refresh()
    }

    /**
     * Status, code and description are ignored; any status change triggers a full refresh.
     */
    final override fun onMessageSendStatus(status: Long, c: String, description: String) {
        refresh()
    }

    final override fun onMessagesChanged(message: List<ImMessage?>?) {
        refresh()
    }

    final override fun onMessagesReceived(message: List<ImMessage?>?) {
        refresh()
    }

    final override fun onMessagesAdded(message: List<ImMessage?>?) {
        refresh()
    }

    final override fun onMessagesLoaded(message: List<ImMessage?>?, hasMore: Boolean) {
        refresh()
    }

    final override fun onMessagesRecalled(message: List<ImMessage?>?) {
        refresh()
    }

    final override fun onMessagesDeleted(message: List<ImMessage?>?) {
        refresh()
    }

    final override fun onMessageStatus(imID: Int, type: Long) {
        refresh()
    }

    /**
     * Matches the two-argument overload and also bypasses refresh().
     */
    final override fun onItemsChange() {
        YYLog.info("ChatItemCache", "onItemsChange")
        ChatItemCache.refresh(refresh = true)
    }

    final override fun onRefresh() {
        refresh()
    }

    final override fun onSendMessageChanged(currMessage: List<ImMessage?>?) {
        YYLog.info("AnyChangeObserver", "onSendMessageChanged")
        refresh()
    }

    final override fun onCleared() {
        refresh()
    }

}
