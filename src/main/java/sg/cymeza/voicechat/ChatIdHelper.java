package sg.cymeza.voicechat;

/** Chat id conversions: a chat's id carries its uid in the low 32 bits. */
public final class ChatIdHelper {
    private ChatIdHelper() {
    }

    public static int normalize(long chatId) {
        return (int) chatId;
    }
}
