package sg.cymeza.voicechat;

/** The room's media session as seen by the UI: its foreground notification and speaker pattern. */
public interface ForegroundServiceController extends ForegroundNotification {
    /** Silences the room's audio player. */
    void mutePlayer();

    /** Tells the media SDK whether the room now plays in a float window outside the app. */
    void setInExternalFloatWindow(boolean inExternalFloatWindow);

    /** Tags the media SDK's own statistics with the room's stat id. */
    void setStatId(int statId);

    /** Told that the media server connection is up. */
    void onMsConnected();

    /** Sets the session's game-live state (0 = none); notify tells whether listeners hear of it. */
    void setState(int state, boolean notify);

    /** Told of the speaking pattern, whole or one index at a time. */
    interface PatternCallback extends ForegroundNotification.PatternCallback {
    }
}
