package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.datatype.ImMessage;

/** The app side's entry to the IM SDK for the chat screens; a thin facade over MessageSdk and ChatManager. */
public final class AppContextProvider2 {
    /** The chat type of the chat open when this snapshot was taken (0 when none). */
    public final byte userType;

    private AppContextProvider2(byte userType) {
        this.userType = userType;
    }

    /** A snapshot of the current chat's type. */
    public static AppContextProvider2 getInstance() {
        ImChatItem current = MessageSdk.getCurrentItem();
        return new AppContextProvider2(current != null ? current.chatType : 0);
    }

    /** The logged-in IM account. */
    public static MessageSdk.Account get() {
        return MessageSdk.getAccount();
    }

    public static ImChatItem getCurrentItem() {
        return MessageSdk.getCurrentItem();
    }

    public static ImChatItem getChatItem(long chatId) {
        return MessageSdk.getChatItem(chatId);
    }

    /** The chat item of chatId, looked up for the timeline options. */
    public static ImChatItem getTimeKey(long chatId) {
        return MessageSdk.getChatItem(chatId);
    }

    /** A copy of the cached messages of chatId. */
    public static ArrayList<ImMessage> getMessageList(long chatId) {
        return new ArrayList<>(MessageSdk.getMessageList(chatId));
    }

    public static void updateMessage(ImMessage message) {
        MessageSdk.updateMessage(message);
    }

    /** The long-press menu action of a message: it is removed from the chat. */
    public static void onMessageLongClick(ImMessage message) {
        MessageSdk.handleLongClick(message);
    }

    /** Stores a chat-level extra value. */
    public static void setExtraData(long chatId, String key, String value) {
        MessageSdk.updateChatExtra(chatId, key, value);
    }

    /** Stores an extra value of one message. */
    public static void setExtraField(long chatId, long messageId, String key, String value) {
        MessageSdk.updateExtraData(chatId, messageId, key, value);
    }

    /**
     * Adds a local-only message (e.g. a notice) to its chat on the IM thread: it is stored and
     * cached, which tells the chat listeners, but nothing is sent.
     */
    public static void addMessage(ImMessage message) {
        if (message == null) {
            return;
        }
        ImHandlerUtils.runOrPost(() -> {
            ChatManager manager = ChatManager.getInstance();
            if (!manager.hasCurrentUser()) {
                LogFacade.info("imsdk-message", "addMessage: no current user");
                return;
            }
            if (message.uid == 0) {
                message.uid = manager.getCurrentUid();
            }
            if (message.id <= 0L) {
                message.id = DatabaseUtils.createMessage(MessageSdk.getContext(), manager.getCurrentUid(), message);
            }
            if (message.id > 0L) {
                manager.chatCache.cacheMessage(message, true, false);
            }
        });
    }
}
