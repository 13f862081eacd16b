package sg.cymeza.voicechat;

/** Logs a message followed by one value; see {@link LogValueHelper}. */
public final class LogConcat {
    private LogConcat() {
    }

    public static void log(String msg, Object value, String tag) {
        LogValueHelper.logValue(msg, value, tag);
    }
}
