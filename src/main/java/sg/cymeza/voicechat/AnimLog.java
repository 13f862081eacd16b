package sg.cymeza.voicechat;

/** Logger of the gift animation player. */
public final class AnimLog {
    private AnimLog() {
    }

    public static void info(String tag, String msg) {
        LogFacade.info(tag, msg);
    }

    public static void error(String tag, String msg, Throwable th) {
        LogFacade.error(tag, msg, th);
    }
}
