package sg.cymeza.voicechat;

/** Logs a failure message followed by its result code. */
public final class CodeLog {
    private CodeLog() {
    }

    public static void log(String message, int code, String tag) {
        CodeLogger.log(message, code, tag);
    }
}
