package sg.cymeza.voicechat;

/** Logs a message followed by one value; see {@link LogValueHelper}. */
public final class LogHelpers {
    private LogHelpers() {
    }

    public static void logWithValue(String msg, Object value, String tag) {
        LogValueHelper.logValue(msg, value, tag);
    }
}
