package sg.cymeza.voicechat;

/**
 * A row of the debug tool's settings page: title, description, the action run on a click, and its kind
 * (requestCode 2 is a switch row whose initial state is {@code cancelable}; other codes are plain actions).
 */
public final class CallbackRequest {
    /** Runs a row's action with the state of the row (the front activity and the switch state). */
    public interface ResultListener {
        void onResult(ActivityState.Target target);
    }

    public final String title;
    public final String message;
    public final ResultListener listener;
    public final int requestCode;
    public final boolean cancelable;

    public CallbackRequest(String title, String message, ResultListener listener, int requestCode, boolean cancelable) {
        this.title = title;
        this.message = message;
        this.listener = listener;
        this.requestCode = requestCode;
        this.cancelable = cancelable;
    }
}
