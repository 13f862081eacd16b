package sg.cymeza.voicechat;

/** Info-level logging of a message prefix followed by one value. */
public final class LogHelper4 {
    private LogHelper4() {
    }

    public static void logWithTag(String prefix, Object value, String tag) {
        LogFacade.info(tag, prefix + value);
    }

    public static void log(String prefix, Object value, String tag) {
        logWithTag(prefix, value, tag);
    }

    public static void logIntWithTag(StringBuilder prefix, int value, String tag) {
        LogFacade.info(tag, prefix.append(value).toString());
    }

    public static void info(String tag, String message) {
        LogFacade.info(tag, message);
    }
}
