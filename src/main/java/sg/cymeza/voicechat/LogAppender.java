package sg.cymeza.voicechat;

/** Appends a value to a prepared log message and logs it under tag. */
public final class LogAppender {
    private LogAppender() {
    }

    public static void log(StringBuilder message, long value, String tag) {
        LogFacade.info(tag, message.append(value).toString());
    }
}
