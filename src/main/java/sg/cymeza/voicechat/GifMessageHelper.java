package sg.cymeza.voicechat;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/** The gif sender's names for MessageHelper's send steps. */
public final class GifMessageHelper {
    private GifMessageHelper() {
    }

    public static byte resolveChatType(long chatId, byte defaultType) {
        return MessageHelper.computeType(chatId, defaultType);
    }

    public static void prepareForSend(ImMessage message) {
        MessageHelper.prepare(message);
    }
}
