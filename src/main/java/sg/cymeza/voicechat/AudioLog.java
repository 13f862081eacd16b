package sg.cymeza.voicechat;

/** Logger of the audio engine; writes through the shared {@link YYLog} sinks. */
public final class AudioLog {
    private AudioLog() {
    }

    public static void verbose(String tag, String message) {
        YYLog.verbose(tag, message);
    }

    public static void debug(String tag, String message) {
        YYLog.debug(tag, message);
    }

    public static void info(String tag, String message) {
        YYLog.info(tag, message);
    }

    public static void log(String tag, String message) {
        YYLog.info(tag, message);
    }

    public static void notice(String tag, String message) {
        YYLog.info(tag, message);
    }

    public static void warn(String tag, String message) {
        YYLog.warn(tag, message);
    }

    public static void w(String tag, String message) {
        YYLog.warn(tag, message);
    }

    public static void warnMsg(String tag, String message) {
        YYLog.warn(tag, message);
    }

    public static void warn(String tag, String message, Throwable t) {
        YYLog.warnWithThrowable(tag, message, t);
    }

    public static void warnWithException(String tag, String message, Throwable t) {
        YYLog.warnWithThrowable(tag, message, t);
    }

    public static void error(String tag, String message) {
        YYLog.error(tag, message);
    }

    public static void e(String tag, String message) {
        YYLog.error(tag, message);
    }

    public static void errorMsg(String tag, String message) {
        YYLog.error(tag, message);
    }

    public static void unexpected(String tag, String message) {
        YYLog.error(tag, message);
    }

    public static void logException(String tag, String message) {
        YYLog.error(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        YYLog.errorWithThrowable(tag, message, t);
    }

    public static void errorWithException(String tag, String message, Throwable t) {
        YYLog.errorWithThrowable(tag, message, t);
    }

    public static void exception(String tag, String message, Throwable t) {
        YYLog.errorWithThrowable(tag, message, t);
    }

    public static void exceptionDetail(String tag, String message, Throwable t) {
        YYLog.errorWithThrowable(tag, message, t);
    }

    public static void logException(String tag, String message, Throwable t) {
        YYLog.errorWithThrowable(tag, message, t);
    }

    public static void logThrowable(String tag, String message, Throwable t) {
        YYLog.errorWithThrowable(tag, message, t);
    }

    public static void trace(String tag, String message, Throwable t) {
        YYLog.errorWithThrowable(tag, message, t);
    }
}
