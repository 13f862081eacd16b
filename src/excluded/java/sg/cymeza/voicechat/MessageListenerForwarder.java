package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.ixvalin.sdk.message.datatype.ImFileMessage;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.datatype.ImPictureMessage;
import sg.ixvalin.sdk.message.datatype.ImVideoMessage;
import sg.ixvalin.sdk.message.datatype.ImVoiceMessage;

/**
 * Forwards observer callbacks to ChatActionController. Several callbacks are mapped onto a
 * different delegate method, and some arguments are dropped.
 */
public final class MessageListenerForwarder extends ImMessageObserver {

    public final ChatActionController delegate;

    public MessageListenerForwarder(ChatActionController delegate) {
        this.delegate = delegate;
    }

    /**
     * Removals are forwarded as updates; onMessagesDeleted does the same.
     */
    @Override
    public void onMessagesRemoved(List<ImMessage> list) {
        delegate.onMessagesUpdated(list);
    }

    @Override
    public void onMessagesUpdated(List<ImMessage> messages) {
        delegate.onMessagesUpdated(messages);
    }

    @Override
    public void onMessageSendFailed(int code, int subErrorCode, ImMessage profileId) {
        delegate.onMessageSendFailed(code, subErrorCode, profileId);
    }

    @Override
    public void onMessageReplaced(long seq, ImMessage conversationId, List<ImMessage> imMessage) {
        delegate.onMessageReplaced(seq, conversationId, imMessage);
    }

    @Override
    public void onChatsUpdated(List list, boolean isChatHistory) {
        // isChatHistory is dropped; the delegate receives only the list.
        delegate.onChatsUpdated(list);
    }

    @Override
    public void onMessageMoved(long seq, ImMessage code, int index, List<ImMessage> messages) {
        delegate.onMessageMoved(seq, code, index, messages);
    }

    @Override
    public void onMessagesInserted(List<ImMessage> imMessage) {
        delegate.onMessagesInserted(imMessage);
    }

    @Override
    public void onChatMessagesChanged(Map<Long, List<ImMessage>> stringListMap) {
        delegate.onChatMessagesChanged(stringListMap);
    }

    @Override
    public void onMessagesSent(List<ImMessage> messages) {
        delegate.onMessagesSent(messages);
    }

    @Override
    public void onCurrentChatChanged() {
        // Reports the current profileId as the only changed chat, in a one-element list.
        List<Long> profileIds = new ArrayList<>();
        long profileId = MessageSdk.getInstance().profileId;
        profileIds.add(profileId);
        delegate.onChatsUpdated(profileIds);
    }

    @Override
    public void onMessagesStatusChanged(List<ImMessage> messages) {
        delegate.onMessagesStatusChanged(messages);
    }

    @Override
    public void onMessagesReadChanged(List<ImMessage> messages) {
        delegate.onMessagesReadChanged(messages);
    }

    @Override
    public void onHistoryMessagesLoaded(long seqId, List<ImMessage> imMessages) {
        delegate.onHistoryMessagesLoaded(seqId, imMessages);
    }

    @Override
    public void onChatMessagesLoaded(long seqId, List<ImMessage> imMessages) {
        delegate.onChatMessagesLoaded(seqId, imMessages);
    }

    @Override
    public void onMessageUpdated(ImMessage message) {
        delegate.onMessageUpdated(message);
        if (message instanceof ImVoiceMessage) {

        } else if (message instanceof ImPictureMessage) {

        } else if (message instanceof ImVideoMessage) {

        } else if (message instanceof ImFileMessage) {

        }
    }

    @Override
    public void onMessageContentChanged(long accountId, long messageId, String type, String content) {
        // type and content are dropped; the delegate receives only the two ids.
        delegate.onMessageContentChanged(accountId, messageId);
    }

    @Override
    public void onMessagesAdded(List<ImMessage> imMessages) {
        // Empty batches are not forwarded.
        if (FirebaseReporter.isEmptyCollection(imMessages)) {
            return;
        }
        HashMap<Long, List<ImMessage>> stringListMap = new HashMap<>();
        // The whole list is filed under the first message's chatId. Messages from other chats in
        // the same batch are filed under that key as well.
        ImMessage imMessage = imMessages.get(0);
        stringListMap.put(imMessage.chatId, imMessages);
        delegate.onChatMessagesChanged(stringListMap);
    }

    @Override
    public void onMessagesDeleted(List<ImMessage> messages) {
        delegate.onMessagesUpdated(messages);
    }

    @Override
    public void onMessageAdded(ImMessage message) {
        delegate.onMessageAdded(message);
        if (message instanceof ImVoiceMessage) {

        } else if (message instanceof ImPictureMessage) {

        } else if (message instanceof ImVideoMessage) {

        } else if (message instanceof ImFileMessage) {

        }
    }
}
