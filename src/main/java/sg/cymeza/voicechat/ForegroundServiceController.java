package sg.cymeza.voicechat;

/** The room's media session as seen by the UI: its foreground notification and speaker pattern. */
public interface ForegroundServiceController extends ForegroundNotification {
    /** Told of the speaking pattern, whole or one index at a time. */
    interface PatternCallback extends ForegroundNotification.PatternCallback {
    }
}
