package sg.cymeza.voicechat;

/** Appends a text to a prepared log message and logs it under tag. */
public final class StringLogAppender {
    private StringLogAppender() {
    }

    public static void log(StringBuilder message, String value, String tag) {
        LogFacade.info(tag, message.append(value).toString());
    }
}
