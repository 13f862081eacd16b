package sg.cymeza.voicechat;

/** Short-named logger. */
public final class BLog {
    private BLog() {
    }

    public static void d(String tag, String msg) {
        LogFacade.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogFacade.info(tag, msg);
    }
}
