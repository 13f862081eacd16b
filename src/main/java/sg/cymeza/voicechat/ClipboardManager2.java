package sg.cymeza.voicechat;

/** Logs a failure message followed by its reason code. */
public final class ClipboardManager2 {
    private ClipboardManager2() {
    }

    public static void log(String message, int reason, String tag) {
        CodeLogger.log(message, reason, tag);
    }
}
