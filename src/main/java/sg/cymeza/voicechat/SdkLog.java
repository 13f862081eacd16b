package sg.cymeza.voicechat;

/** Logger of the network and IM SDK; writes through the shared {@link YYLog} sinks. */
public final class SdkLog {
    private SdkLog() {
    }

    public static void verbose(String tag, String message) {
        YYLog.verbose(tag, message);
    }

    public static int debug(String tag, String message) {
        return YYLog.debug(tag, message);
    }

    public static int info(String tag, String message) {
        return YYLog.info(tag, message);
    }

    public static int i(String tag, String message) {
        return YYLog.info(tag, message);
    }

    public static int warn(String tag, String message) {
        return YYLog.warn(tag, message);
    }

    public static void warnWithThrowable(String tag, String message, Throwable t) {
        YYLog.warnWithThrowable(tag, message, t);
    }

    public static int error(String tag, String message) {
        return YYLog.error(tag, message);
    }

    public static int errorWithThrowable(String tag, String message, Throwable t) {
        return YYLog.errorWithThrowable(tag, message, t);
    }

    public static int e(String tag, String message, Throwable t) {
        return YYLog.errorWithThrowable(tag, message, t);
    }
}
