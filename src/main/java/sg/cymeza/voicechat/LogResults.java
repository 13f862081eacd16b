package sg.cymeza.voicechat;

/** Marks a log call's return value as deliberately unused. */
public final class LogResults {
    private LogResults() {
    }

    public static void ignore(Object result) {
    }
}
