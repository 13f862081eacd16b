/*
 * Watches chat message callbacks for a fixed set of messages and forwards each one whose status
 * reaches 3 or higher to a channel, launching an ImMessageSendCoroutine in the given scope. Only
 * onMessagesStatusChanged does any work; every other ChatMessageListener callback here is empty.
 */
package sg.cymeza.voicechat

import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import sg.ixvalin.sdk.message.datatype.ImMessage

/**
 * Observer to get the send status of message, then send it to blueColl
 */
internal class MessageStatusListener(
    private val messageSet: Set<ImMessage>,
    private val scope: CoroutineScope,
    private val blueColl: SendChannel<SendMsgResult>,
) : ChatMessageListener {

    /**
     * 接收消息信息（包括自己消息的发送情况）
     */
    override fun onMessagesStatusChanged(list: List<ImMessage>) {
        list.forEach {
            // contains relies on ImMessage equality; a tracked message reported again at status 3
            // or above is forwarded again, because nothing removes it from messageSet.
            if (messageSet.contains(it) && it.status >= 3) {
                // Each match gets its own coroutine, so the send to blueColl does not block this
                // callback.
                scope.launch(block = ImMessageSendCoroutine(blueColl, it))
            }
        }
    }

    /**
     * The remaining callbacks are required by the interface and ignored, so history, edits,
     * recalls and deletions of tracked messages never reach blueColl.
     */
    override fun onHistoryMessage(message: ImMessage) {}
    override fun onMessageChanged(i: Int, i2: Int, imMessage: ImMessage) {}
    override fun onMessagesByChatFetched(map: Map<Long, List<ImMessage>>) {}
    override fun onMessagesLoaded(j: Long, list: List<ImMessage>) {}
    override fun onMessagesUpdated(list: List<ImMessage>) {}
    override fun onMessagesDeleted(list: List<ImMessage>) {}
    override fun onMessagesFetched(list: List<*>, z: Boolean) {}
    override fun onMessagesLoadedFromCache(list: List<*>, z: Boolean) {}
    override fun onEnterChatWithMessageFinished(chatId: Long, positionMessage: ImMessage, messages: List<ImMessage>) {}
    override fun onMessagesRead(list: List<ImMessage>) {}
    override fun onMessageEdited(imMessage: ImMessage) {}
    override fun onClear() {}
    override fun onMessagesMapFetched(hashMap: HashMap<Long, ImMessage>) {}
    override fun onChatInfoChanged(chatId: Long, seq: Long, key: String, value: String) {}
    override fun onLastMessagesByTypeQueried(chatId: Long, messageCount: Int, messageType: List<Byte>, msgList: List<ImMessage>) {}
    override fun onMessagesReadReceipt(list: List<ImMessage>) {}
    override fun onChatUpdated(chatId: Long, key: String, value: String) {}
    override fun onMessagesByKey(key: String, map: Map<Long, ImMessage>) {}
    override fun onMessagesFetchedByChat(chatId: Long, list: List<ImMessage>) {}
    override fun onMessageRecall(list: List<ImMessage>) {}
    override fun onReset() {}
    override fun onMessagesReacted(list: List<ImMessage>) {}
    override fun onMessageQueried(chatId: Long, boundaryMessage: ImMessage, direction: Int, msgList: List<ImMessage>) {}
    override fun onRefresh() {}
    override fun onChatCleared(i: Int, chatId: Long) {}
    override fun onMessagesAdded(list: List<ImMessage>) {}
}
