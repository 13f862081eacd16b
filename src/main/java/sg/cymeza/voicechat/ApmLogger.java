package sg.cymeza.voicechat;

/** Logger of the APM plugins. */
public final class ApmLogger {
    private ApmLogger() {
    }

    public static void d(String tag, String msg) {
        LogFacade.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogFacade.info(tag, msg);
    }

    public static void w(String tag, String msg, Throwable th) {
        LogFacade.warn(tag, msg, th);
    }
}
