package sg.cymeza.voicechat;

/** Logger of the stat reporting SDK; silent while enabled is false. */
public final class ReportLog {
    private static final String TAG = "HamoStatisSDK";

    public static volatile boolean enabled = true;

    private ReportLog() {
    }

    public static void log(String message) {
        if (enabled) {
            YYLog.debug(TAG, message);
        }
    }

    public static void call(String message) {
        log(message);
    }

    public static void write(String message) {
        log(message);
    }

    public static void info(String message) {
        if (enabled) {
            YYLog.info(TAG, message);
        }
    }

    public static void warn(String message) {
        if (enabled) {
            YYLog.warn(TAG, message);
        }
    }
}
