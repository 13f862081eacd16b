/*
 * Callback contract for an IM message store, with 27 methods covering messages added, loaded,
 * fetched, updated, edited, deleted, recalled, reacted to, read and read-receipted, plus
 * chat-level events such as info changes, clearing, reset and refresh. None has a default body, so
 * every implementor must supply all of them, even as empty methods. Several list parameters are
 * raw, so their element type is not checked at compile time.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.ixvalin.sdk.message.datatype.ImMessage;

public interface ChatMessageListener {
    void onHistoryMessage(ImMessage message);
    void onMessageChanged(int i, int i2, ImMessage imMessage);
    void onMessagesByChatFetched(Map<Long, List<ImMessage>> map);
    void onMessagesLoaded(long j, List<ImMessage> list);
    void onMessagesUpdated(List<ImMessage> list);
    void onMessagesDeleted(List<ImMessage> list);
    void onMessagesFetched(List list, boolean z);
    void onMessagesLoadedFromCache(List list, boolean z);
    void onEnterChatWithMessageFinished(long chatId, ImMessage positionMessage, List<ImMessage> messages);
    void onMessagesRead(List<ImMessage> list);
    void onMessageEdited(ImMessage imMessage);
    void onClear();
    void onMessagesMapFetched(HashMap<Long, ImMessage> hashMap);
    void onChatInfoChanged(long chatId, long seq, String key, String value);
    void onLastMessagesByTypeQueried(long chatId, int messageCount, List<Byte> messageType, List<ImMessage> msgList);
    void onMessagesReadReceipt(List<ImMessage> list);
    void onChatUpdated(long chatId, String key, String value);
    void onMessagesStatusChanged(List<ImMessage> list);
    void onMessagesByKey(String key, Map<Long, ImMessage> map);
    void onMessagesFetchedByChat(long chatId, List<ImMessage> list);
    void onMessageRecall(List<ImMessage> list);
    void onReset();
    void onMessagesReacted(List<ImMessage> list);
    void onMessageQueried(long chatId, ImMessage boundaryMessage, int direction, List<ImMessage> msgList);
    void onRefresh();
    void onChatCleared(int i, long chatId);
    void onMessagesAdded(List<ImMessage> list);
}
