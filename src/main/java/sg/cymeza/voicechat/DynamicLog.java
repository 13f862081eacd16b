package sg.cymeza.voicechat;

/** Log of the dynamic feature module download and install flow. */
public final class DynamicLog {
    public static final String TAG = "DynamicModule";

    private DynamicLog() {
    }

    public static void info(String message) {
        LogFacade.info(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        LogFacade.error(TAG, message, throwable);
    }
}
