package sg.cymeza.voicechat;

/** Logs a failure message followed by its result code. */
public final class CodeLogger {
    private CodeLogger() {
    }

    public static void log(String message, int code, String tag) {
        LogFacade.error(tag, message + code);
    }
}
