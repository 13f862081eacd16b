/*
 * Static logging front end that sends each message two ways: to a Logger4 built from XlogConfig,
 * gated by logLevel, and to a LogSinkList, which receives every call. Levels follow Android's
 * numbering, from 2 for verbose up to 6 for error. The static block registers Logcat and console
 * sinks unless AppContextHolder.skipDefaultSinks is set, so that flag must be set before this
 * class is first loaded.
 */
package sg.cymeza.voicechat;

public class LogFacade {
    public static final LogSinkList loggers = new LogSinkList();
    public static final Logger4 logger;
    public static int logLevel;

    static {
        if (!AppContextHolder.skipDefaultSinks) {
            LogSinkList logSinkList = loggers;
            logSinkList.sinks.add(LogcatSink.getInstance());
            logSinkList.sinks.add(ConsoleSink.getInstance());
        }

        logger = new Logger4(XlogConfig.getInstance());
        // With the default of 6, only error calls reach Logger4. For example, warn is level 5, and
        // 6 <= 5 is false, so a warning goes only to the sinks.
        logLevel = 6;
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (logLevel <= 2) {
            logger.verbose(tag, msg);
        }
        loggers.log(2, tag, msg, null);
    }

    public static int warn(String tag, String msg) {
        if (logLevel <= 5) {
            logger.warn(tag, msg);
        }
        return loggers.log(5, tag, msg, null);
    }

    /**
     * Logger4 gets the throwable folded into the text by formatMessage, while the sinks receive
     * the message and the throwable separately.
     */
    public static void warn(String tag, String msg, Throwable th) {
        if (logLevel <= 5) {
            logger.warn(tag, LogSinkList.formatMessage(msg, th));
        }
        loggers.log(5, tag, msg, th);
    }

    public static void info(String tag, String msg, Throwable th) {
        if (logLevel <= 4) {
            logger.info(tag, LogSinkList.formatMessage(msg, th));
        }
        loggers.log(4, tag, msg, th);
    }

    public static int info(String tag, String msg) {
        if (logLevel <= 4) {
            logger.info(tag, msg);
        }
        return loggers.log(4, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable th) {
        if (logLevel <= 6) {
            logger.error(tag, LogSinkList.formatMessage(msg, th));
        }
        loggers.log(6, tag, msg, th);
    }

    public static void exception(String tag, String msg, Throwable th) {
        error(tag, msg, th);
    }

    public static int error(String tag, String msg) {
        if (logLevel <= 6) {
            logger.error(tag, msg);
        }
        return loggers.log(6, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable th) {
        if (logLevel <= 3) {
            logger.debug(tag, LogSinkList.formatMessage(msg, th));
        }
        loggers.log(3, tag, msg, th);
    }

    public static void debug(String tag, String msg) {
        if (logLevel <= 3) {
            logger.debug(tag, msg);
        }
        loggers.log(3, tag, msg, null);
    }
}
