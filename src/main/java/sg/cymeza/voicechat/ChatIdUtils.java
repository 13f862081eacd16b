package sg.cymeza.voicechat;

/** Classifies chat ids: official (system) accounts versus ordinary users. */
public final class ChatIdUtils {
    private ChatIdUtils() {
    }

    public static boolean isOfficialAccount(long chatId) {
        return MediaSupport.isOfficialUid(chatId);
    }

    public static boolean isReservedId(long chatId) {
        return MediaSupport.isOfficialUid(chatId);
    }

    public static boolean isNormalUser(long chatId) {
        return !MediaSupport.isOfficialUid(chatId);
    }
}
