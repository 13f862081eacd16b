package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.datatype.ImMessage;

/** Chat-row shortcuts into the IM SDK: removing a message, storing and reading message statuses. */
public final class ImMessageHelper {
    private ImMessageHelper() {
    }

    /** Removes the message from its chat (the long-press menu's delete). */
    public static void deleteMessage(ImMessage message) {
        MessageSdk.handleLongClick(message);
    }

    /** Stores a new send status for message msgId of chat chatId. */
    public static void updateStatus(byte status, long chatId, long msgId) {
        MessageSdk.updateMessageStatus(status, chatId, msgId);
    }

    /**
     * The status of the newest message of chat chatId when that chat has chat type chatType;
     * 0 when the chat is unknown, of another type, or has no message.
     */
    public static byte resolveStatus(long chatId, byte chatType) {
        ImChatItem item = MessageSdk.getChatItem(chatId);
        if (item == null || item.chatType != chatType) {
            return 0;
        }
        ImMessage last = item.lastMessage != null ? item.lastMessage : item.sourceMessage;
        return last == null ? 0 : last.status;
    }
}
