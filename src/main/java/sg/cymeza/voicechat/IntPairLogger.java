package sg.cymeza.voicechat;

/** Logs two labelled int values in one line. */
public final class IntPairLogger {
    private IntPairLogger() {
    }

    public static void log(String label1, int value1, String label2, int value2, String tag) {
        YYLog.info(tag, IntPairFormatter.format(label1, value1, label2, value2));
    }
}
