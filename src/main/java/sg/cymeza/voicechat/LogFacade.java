package sg.cymeza.voicechat;

/**
 * Each call reaches the Logger4 backend only when its level is at least logLevel. It always
 * reaches the sink list. Levels: 2 verbose, 3 debug, 4 info, 5 warn, 6 error.
 */
public class LogFacade {
    public static final LogSinkList loggers = new LogSinkList();
    public static final Logger4 logger;
    public static int logLevel;

    static {
        // Runs once at class load, so skipDefaultSinks must be set before LogFacade is first
        // touched.
        if (!AppContextHolder.skipDefaultSinks) {
            LogSinkList logSinkList = loggers;
            logSinkList.sinks.add(LogcatSink.getInstance());
            logSinkList.sinks.add(ConsoleSink.getInstance());
        }

        logger = new Logger4(XlogConfig.getInstance());
        // At 6 only error calls reach the backend until the level is lowered.
        logLevel = 6;
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void verbose(String s, String s2) {
        if (logLevel <= 2) {
            logger.verbose(s, s2);
        }
        loggers.log(2, s, s2, null);
    }

    public static int warn(String s, String s2) {
        if (logLevel <= 5) {
            logger.warn(s, s2);
        }
        return loggers.log(5, s, s2, null);
    }

    public static void warn(String s, String s2, Throwable th) {
        if (logLevel <= 5) {
            // The backend gets the throwable folded into the message; sinks get it separately.
            logger.warn(s, LogSinkList.formatMessage(s2, th));
        }
        loggers.log(5, s, s2, th);
    }

    public static void info(String s, String s2, Throwable th) {
        if (logLevel <= 4) {
            logger.info(s, LogSinkList.formatMessage(s2, th));
        }
        loggers.log(4, s, s2, th);
    }

    public static int info(String s, String s2) {
        if (logLevel <= 4) {
            logger.info(s, s2);
        }
        return loggers.log(4, s, s2, null);
    }

    public static void error(String s, String s2, Throwable th) {
        if (logLevel <= 6) {
            logger.error(s, LogSinkList.formatMessage(s2, th));
        }
        loggers.log(6, s, s2, th);
    }

    public static void exception(String s, String s2, Throwable th) {
        error(s, s2, th);
    }

    public static int error(String s, String s2) {
        if (logLevel <= 6) {
            logger.error(s, s2);
        }
        return loggers.log(6, s, s2, null);
    }

    public static void debug(String s, String s2, Throwable th) {
        if (logLevel <= 3) {
            logger.debug(s, LogSinkList.formatMessage(s2, th));
        }
        loggers.log(3, s, s2, th);
    }

    public static void debug(String s, String s2) {
        if (logLevel <= 3) {
            logger.debug(s, s2);
        }
        loggers.log(3, s, s2, null);
    }
}
