package sg.cymeza.voicechat;

/** Logger of the third-party login flows. */
public final class AuthLog {
    private AuthLog() {
    }

    public static void info(String tag, String msg) {
        LogFacade.info(tag, msg);
    }
}
