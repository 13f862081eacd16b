/*
 * Static logging facade that fans each message out to the sinks held in one shared LogSinkList.
 * The list is filled once when the class loads: logcat and console sinks only when
 * AppContext2.isRelease is false, and the xlog sink always. Each method passes a fixed level to
 * LogSinkList.log, and flush asks every sink to flush.
 */
package sg.cymeza.voicechat;

public final class YYLog {
    public static final LogSinkList logger = new LogSinkList();

    static {
        if (!AppContext2.isRelease) {
            LogcatSink logcat = LogcatSink.getInstance();
            logger.sinks.add(logcat);
            ConsoleSink console = ConsoleSink.getInstance();
            logger.sinks.add(console);
        }
        XlogConfig xlog = XlogConfig.getInstance();
        logger.sinks.add(xlog);
    }

    public static int debug(String tag, String message) {
        // The levels follow android.util.Log priorities: 2 verbose, 3 debug, 4 info, 5 warn, 6
        // error.
        return logger.log(3, tag, message, null);
    }

    public static void verbose(String tag, String message) {
        logger.log(2, tag, message, null);
    }

    public static int info(String tag, String message) {
        return logger.log(4, tag, message, null);
    }

    public static void infoWithThrowable(String tag, String message, Throwable t) {
        logger.log(4, tag, message, t);
    }

    public static int warn(String tag, String message) {
        return logger.log(5, tag, message, null);
    }

    public static int error(String tag, String message) {
        return logger.log(6, tag, message, null);
    }

    public static int errorWithThrowable(String tag, String message, Throwable t) {
        return logger.log(6, tag, message, t);
    }

    public static void warnWithThrowable(String tag, String message, Throwable t) {
        logger.log(5, tag, message, t);
    }

    public static void flush() {
        for (FLogger sink : logger.sinks) {
            sink.flush();
        }
    }
}
