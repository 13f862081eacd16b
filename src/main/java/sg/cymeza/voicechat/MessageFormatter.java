package sg.cymeza.voicechat;

/** Joins text pieces into one string. */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String format(Object... parts) {
        return LogMessageBuilder.build(parts).toString();
    }
}
