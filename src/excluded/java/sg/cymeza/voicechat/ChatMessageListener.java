package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/**
 * Receives every kind of chat message change. No method has a default body, so an implementer must
 * provide all of them.
 */
public interface ChatMessageListener {
    void onMessageStatusChanged(int type, int flag, ImMessage msg);

    void onMessagesGrouped(Map<Long, List<ImMessage>> keys);

    void onChatMessagesAdded(long chatId, List<ImMessage> list);

    void onMessagesAdded(List<ImMessage> list);

    void onMessagesRemoved(List<ImMessage> list);

    void onMessagesLoaded(List list, boolean flag);

    void onMoreMessagesLoaded(List list, boolean flag);

    void onChatMessageUpdated(long chatId, ImMessage msg, List<ImMessage> list);

    void onMessagesUpdated(List<ImMessage> list);

    void onMessageUpdated(ImMessage imMessage);

    void onLastMessagesChanged(HashMap<Long, ImMessage> msgs);

    /**
     * Carries one changed key and value for a single message, identified by chatId and msgId.
     */
    void onMessageTextChanged(long chatId, long msgId, String key, String value);

    void onMessageTypesChanged(long chatId, int count, List<Byte> types, List<ImMessage> list);

    void onMessagesInserted(List<ImMessage> list);

    /**
     * Carries one changed key and value for a whole chat, with no message id.
     */
    void onChatTextChanged(long chatId, String key, String value);

    void onMessagesReceived(List<ImMessage> list);

    void onMessagesMapped(String key, Map<Long, ImMessage> keys);

    void onChatMessagesRemoved(long chatId, List<ImMessage> list);

    void onClear();

    void onHistoryMessage(ImMessage imMessage);

    void onRefresh();

    void onReset();

    void onMessagesSent(List<ImMessage> list);

    void onMessagesRead(List<ImMessage> list);

    void onMessageInserted(long chatId, ImMessage msg, int index, List<ImMessage> list);

    void onUnreadCountChanged(int type, long chatId);

    void onMessagesDeleted(List<ImMessage> list);
}
