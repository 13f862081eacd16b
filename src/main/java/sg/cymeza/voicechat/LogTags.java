package sg.cymeza.voicechat;

/** Log tag shared by the live room's mic and PK state helpers. */
public final class LogTags {
    public static final String TAG = "LiveRoom";

    private LogTags() {
    }
}
