package sg.cymeza.voicechat;

/** Logger of the statistics SDK. */
public final class CallActionMetrics {
    private CallActionMetrics() {
    }

    public static void logWarn(String tag, String msg) {
        LogFacade.warn(tag, msg);
    }
}
