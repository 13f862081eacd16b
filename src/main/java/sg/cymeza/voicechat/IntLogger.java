package sg.cymeza.voicechat;

/** Java entry to IntLogHelper: logs a prefix followed by an int value. */
public final class IntLogger {
    private IntLogger() {
    }

    public static void log(String prefix, int value, String tag) {
        IntLogHelper.log(prefix, value, tag);
    }
}
