package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import sg.ixvalin.sdk.message.datatype.ImMessage;

/** A ChatMessageListener that ignores every event; observers override only the events they need. */
public abstract class ImMessageObserver implements ChatMessageListener {
    @Override
    public void onHistoryMessage(ImMessage message) {
    }

    @Override
    public void onMessageChanged(int i, int i2, ImMessage imMessage) {
    }

    @Override
    public void onMessagesByChatFetched(Map<Long, List<ImMessage>> map) {
    }

    @Override
    public void onMessagesLoaded(long j, List<ImMessage> list) {
    }

    @Override
    public void onMessagesUpdated(List<ImMessage> list) {
    }

    @Override
    public void onMessagesDeleted(List<ImMessage> list) {
    }

    @Override
    public void onMessagesFetched(List list, boolean z) {
    }

    @Override
    public void onMessagesLoadedFromCache(List list, boolean z) {
    }

    @Override
    public void onEnterChatWithMessageFinished(long chatId, ImMessage positionMessage, List<ImMessage> messages) {
    }

    @Override
    public void onMessagesRead(List<ImMessage> list) {
    }

    @Override
    public void onMessageEdited(ImMessage imMessage) {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onMessagesMapFetched(HashMap<Long, ImMessage> hashMap) {
    }

    @Override
    public void onChatInfoChanged(long chatId, long seq, String key, String value) {
    }

    @Override
    public void onLastMessagesByTypeQueried(long chatId, int messageCount, List<Byte> messageType, List<ImMessage> msgList) {
    }

    @Override
    public void onMessagesReadReceipt(List<ImMessage> list) {
    }

    @Override
    public void onChatUpdated(long chatId, String key, String value) {
    }

    @Override
    public void onMessagesStatusChanged(List<ImMessage> list) {
    }

    @Override
    public void onMessagesByKey(String key, Map<Long, ImMessage> map) {
    }

    @Override
    public void onMessagesFetchedByChat(long chatId, List<ImMessage> list) {
    }

    @Override
    public void onMessageRecall(List<ImMessage> list) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onMessagesReacted(List<ImMessage> list) {
    }

    @Override
    public void onMessageQueried(long chatId, ImMessage boundaryMessage, int direction, List<ImMessage> msgList) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onChatCleared(int i, long chatId) {
    }

    @Override
    public void onMessagesAdded(List<ImMessage> list) {
    }
}
