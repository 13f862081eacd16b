package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/**
 * Forwards the IM SDK's message events to the chat's ChatActionController. Several events are
 * mapped onto one controller method, and some arguments are dropped.
 */
public final class MessageListenerForwarder extends ImMessageObserver {

    public final ChatActionController delegate;

    public MessageListenerForwarder(ChatActionController delegate) {
        this.delegate = delegate;
    }

    /** Removals are forwarded as changes, like updates. */
    @Override
    public void onMessagesDeleted(List<ImMessage> list) {
        delegate.onMessageChanged(list);
    }

    @Override
    public void onMessagesUpdated(List<ImMessage> messages) {
        delegate.onMessageChanged(messages);
    }

    /** A media message's upload state (type 30 queued, 6 uploading) and progress. */
    @Override
    public void onMessageChanged(int type, int progress, ImMessage message) {
        delegate.onFileUploadProgress(type, progress, message);
    }

    /** Entering a chat positioned at a message (e.g. a search hit) finished loading around it. */
    @Override
    public void onEnterChatWithMessageFinished(long chatId, ImMessage positionMessage, List<ImMessage> messages) {
        delegate.onPositionedMessagesLoaded(chatId, positionMessage, messages);
    }

    /** Chats were deleted or re-read; the flag is dropped and the controller gets the chat ids. */
    @Override
    public void onMessagesLoadedFromCache(List list, boolean isChatHistory) {
        delegate.onChatIdsChanged(list);
    }

    @Override
    public void onMessageQueried(long chatId, ImMessage boundaryMessage, int direction, List<ImMessage> messages) {
        delegate.onChatMessageQueried(chatId, boundaryMessage, direction, messages);
    }

    /** Recalled messages are replaced by their recall notices. */
    @Override
    public void onMessageRecall(List<ImMessage> messages) {
        delegate.onMessagesReplaced(messages);
    }

    /** New messages, by chat id. */
    @Override
    public void onMessagesByChatFetched(Map<Long, List<ImMessage>> messagesByChat) {
        delegate.onReceiveNewMessages(messagesByChat);
    }

    /** A refresh of the chat list is reported as a change of the current chat. */
    @Override
    public void onRefresh() {
        // Reports the current profileId as the only changed chat, in a one-element list.
        List<Long> profileIds = new ArrayList<>();
        profileIds.add(MessageSdk.getInstance().profileId);
        delegate.onChatIdsChanged(profileIds);
    }

    /** Send status changes of the user's own messages. */
    @Override
    public void onMessagesStatusChanged(List<ImMessage> messages) {
        delegate.onSendMessageChanged(messages);
    }

    /** Pending sends that were given up (marked failed) are send-status changes too. */
    @Override
    public void onMessagesReadReceipt(List<ImMessage> messages) {
        delegate.onSendMessageChanged(messages);
    }

    /** Read-state changes only need the rows redrawn. */
    @Override
    public void onMessagesRead(List<ImMessage> messages) {
        delegate.onMessageChanged(messages);
    }

    /** An older page of the chat was loaded. */
    @Override
    public void onMessagesLoaded(long chatId, List<ImMessage> imMessages) {
        delegate.onPrePageHistoryMessagesLoaded(chatId, imMessages);
    }

    /** The first page of the chat was served (from the cache or the database). */
    @Override
    public void onMessagesFetchedByChat(long chatId, List<ImMessage> imMessages) {
        delegate.onFirstPageHistoryMessagesLoaded(chatId, imMessages);
    }

    @Override
    public void onMessageEdited(ImMessage message) {
        delegate.onMessageUpdated(message);
    }

    /** An extra value of a message changed; key and value are dropped, the controller gets the two ids. */
    @Override
    public void onChatInfoChanged(long chatId, long messageId, String key, String value) {
        delegate.onMessageExtraDataChanged(chatId, messageId);
    }

    /**
     * Messages added to the cache: the list is grouped by each message's chat id.
     * Messages from other chats in the same batch are filed under their own chat ids.
     */
    @Override
    public void onMessagesAdded(List<ImMessage> imMessages) {
        // Empty batches are not forwarded.
        if (FirebaseReporter.isEmptyCollection(imMessages)) {
            return;
        }
        HashMap<Long, List<ImMessage>> messagesByChat = new HashMap<>();
        for (ImMessage imMessage : imMessages) {
            List<ImMessage> chatMessages = messagesByChat.get(imMessage.chatId);
            if (chatMessages == null) {
                chatMessages = new ArrayList<>();
                messagesByChat.put(imMessage.chatId, chatMessages);
            }
            chatMessages.add(imMessage);
        }
        delegate.onReceiveNewMessages(messagesByChat);
    }

    @Override
    public void onHistoryMessage(ImMessage message) {
        delegate.dispatchMessageUpdate(message);
    }
}
