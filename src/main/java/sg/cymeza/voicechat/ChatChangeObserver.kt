/*
 * Routes every chat message callback into one hook: subclasses implement refresh(), and every
 * override is final so events cannot be handled differently. Nearly every event calls refresh()
 * whatever its arguments. Loading messages from cache and a reset instead log and call
 * ChatItemCache.refresh(true), so subclasses are not notified of those two directly.
 */
package sg.cymeza.voicechat

import java.util.HashMap
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.manager.ChatItemCache

abstract class ChatChangeObserver : ChatMessageListener {

    /**
     * Receives no event data, so implementations must reload their own state; it runs once per
     * event, so a burst of events triggers several refreshes.
     */
    abstract fun refresh()

    /**
     * Chats deleted or re-read refresh ChatItemCache with the changed flag instead of calling
     * refresh().
     */
    final override fun onMessagesLoadedFromCache(list: List<*>?, z: Boolean) {
        YYLog.info("ChatItemCache", "onItemsChange")
        ChatItemCache.refresh(true)
    }

    final override fun onMessagesAdded(list: List<ImMessage>?) {
        // This log line and the one in onMessagesStatusChanged only record that the event arrived;
        // the message lists are never read.
        YYLog.info("AnyChangeObserver", "onSendMessages")
        refresh()
    }

    /**
     * Key and value are ignored; any chat update triggers a full refresh.
     */
    final override fun onChatUpdated(chatId: Long, key: String?, value: String?) {
        refresh()
    }

    final override fun onMessagesUpdated(list: List<ImMessage>?) {
        refresh()
    }

    final override fun onMessagesByChatFetched(map: Map<Long, List<ImMessage>>?) {
        refresh()
    }

    final override fun onMessagesFetched(list: List<*>?, z: Boolean) {
        refresh()
    }

    final override fun onMessagesLoaded(j: Long, list: List<ImMessage>?) {
        refresh()
    }

    final override fun onMessageRecall(list: List<ImMessage>?) {
        refresh()
    }

    final override fun onMessagesDeleted(list: List<ImMessage>?) {
        refresh()
    }

    /**
     * The int argument and chat id are ignored, so clearing a single chat still refreshes
     * everything.
     */
    final override fun onChatCleared(i: Int, chatId: Long) {
        refresh()
    }

    /**
     * A reset also bypasses refresh() and marks the cache as changed.
     */
    final override fun onReset() {
        YYLog.info("ChatItemCache", "onItemsChange")
        ChatItemCache.refresh(true)
    }

    final override fun onRefresh() {
        refresh()
    }

    final override fun onMessagesStatusChanged(list: List<ImMessage>?) {
        YYLog.info("AnyChangeObserver", "onSendMessageChanged")
        refresh()
    }

    final override fun onClear() {
        refresh()
    }

    final override fun onHistoryMessage(message: ImMessage?) {
        refresh()
    }

    /**
     * Both int arguments and the message are ignored here, as in every other handler that calls
     * refresh().
     */
    final override fun onMessageChanged(i: Int, i2: Int, imMessage: ImMessage?) {
        refresh()
    }

    final override fun onEnterChatWithMessageFinished(chatId: Long, positionMessage: ImMessage?, messages: List<ImMessage>?) {
        refresh()
    }

    final override fun onMessagesRead(list: List<ImMessage>?) {
        refresh()
    }

    final override fun onMessageEdited(imMessage: ImMessage?) {
        refresh()
    }

    final override fun onMessagesMapFetched(hashMap: HashMap<Long, ImMessage>?) {
        refresh()
    }

    final override fun onChatInfoChanged(chatId: Long, seq: Long, key: String?, value: String?) {
        refresh()
    }

    final override fun onLastMessagesByTypeQueried(chatId: Long, messageCount: Int, messageType: List<Byte>?, msgList: List<ImMessage>?) {
        refresh()
    }

    final override fun onMessagesReadReceipt(list: List<ImMessage>?) {
        refresh()
    }

    final override fun onMessagesByKey(key: String?, map: Map<Long, ImMessage>?) {
        refresh()
    }

    final override fun onMessagesFetchedByChat(chatId: Long, list: List<ImMessage>?) {
        refresh()
    }

    final override fun onMessagesReacted(list: List<ImMessage>?) {
        refresh()
    }

    final override fun onMessageQueried(chatId: Long, boundaryMessage: ImMessage?, direction: Int, msgList: List<ImMessage>?) {
        refresh()
    }
}
