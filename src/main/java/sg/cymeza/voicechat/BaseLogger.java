package sg.cymeza.voicechat;

/** Logger of the web bridge. */
public final class BaseLogger {
    private BaseLogger() {
    }

    public static void error(String tag, String msg, Throwable th) {
        LogFacade.error(tag, msg, th);
    }
}
