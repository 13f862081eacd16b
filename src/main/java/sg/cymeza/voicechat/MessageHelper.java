package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.datatype.ImMultiMediaMessage;

/** Steps of building an outgoing IM message before it is handed to MessageSdk.send. */
public final class MessageHelper {
    private MessageHelper() {
    }

    /** The chat type to send with: the stored chat's own type, else defaultType (the open chat's type). */
    public static byte computeType(long chatId, byte defaultType) {
        ImChatItem chat = MessageSdk.getChatItem(chatId);
        return chat != null ? chat.chatType : defaultType;
    }

    /**
     * Stamps the local send time and, for media messages, writes their fields (path, duration,
     * md5, ...) into the stored content and path texts.
     */
    public static void prepare(ImMessage message) {
        if (message.time == 0L) {
            message.time = System.currentTimeMillis();
        }
        if (message instanceof ImMultiMediaMessage) {
            ImMultiMediaMessage media = (ImMultiMediaMessage) message;
            media.genContentText();
            media.genPathText();
        }
    }
}
