package sg.cymeza.voicechat;

/** Logger of the IM chat screens and caches. */
public final class ChatLog {
    private ChatLog() {
    }

    public static void info(String tag, String msg) {
        LogFacade.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogFacade.error(tag, msg);
    }
}
