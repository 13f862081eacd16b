package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM context component (what ImContextHelper.provider holds): the message file uploader and
 * the message marked for a short highlight in the chat; it also keeps the IM SDK's persisted
 * message-id sequence, unread state and session-checked mark.
 */
public final class HighlightState extends BaseContextComponent {
    private static final String PREFS = "imsdk_context";
    private static volatile HighlightState instance;

    public final MessageFileUploader fileUploader;
    /** [0] id of the message marked for highlight (0 = none), [1] when it was marked, in ms. */
    public final long[] highlightMessage = new long[2];
    /** The same mark as highlightMessage, under the name the video rows read. */
    public final long[] lastHighlight = highlightMessage;

    private HighlightState(Context context) {
        super(context);
        this.fileUploader = new MessageFileUploader(context);
    }

    public static HighlightState getInstance() {
        if (instance == null) {
            synchronized (HighlightState.class) {
                if (instance == null) {
                    instance = new HighlightState(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    /** The IM context of this process. */
    public static HighlightState current() {
        return getInstance();
    }

    public void saveMessageIdSeq(long seq) {
        prefs().edit().putLong("message_id_seq", seq).apply();
    }

    /** The stored message-id sequence; -1 when none is stored (or after a reset). */
    public long loadMessageIdSeq() {
        return prefs().getLong("message_id_seq", -1L);
    }

    public void saveUnreadState(int state) {
        prefs().edit().putInt("unread_state", state).apply();
    }

    public void saveSessionChecked() {
        prefs().edit().putBoolean("session_checked", true).apply();
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The message version the IM accepts (ImContextHelper.getVersionLimit). */
    public int getVersionLimit() {
        return ImContextHelper.getVersionLimit();
    }
}
