package sg.cymeza.voicechat;

/** Logger of the room modules, writing through YYLog. */
public final class RoomLogger {
    private RoomLogger() {
    }

    public static void log(String tag, String message) {
        YYLog.info(tag, message);
    }

    public static void warn(String tag, String message) {
        YYLog.warn(tag, message);
    }
}
