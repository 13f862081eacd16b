package sg.cymeza.voicechat;

/** Logger of the push module; the one-argument forms log under the "hamo-push" tag. */
public final class PushLog {
    private static final String TAG = "hamo-push";

    private PushLog() {
    }

    public static void debug(String message) {
        YYLog.debug(TAG, message);
    }

    public static void info(String message) {
        YYLog.info(TAG, message);
    }

    public static void i(String tag, String message) {
        YYLog.info(tag, message);
    }

    public static void e(String tag, String message) {
        YYLog.error(tag, message);
    }
}
