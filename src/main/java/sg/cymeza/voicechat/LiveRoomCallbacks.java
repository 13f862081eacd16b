package sg.cymeza.voicechat;

/**
 * Adds message, connection, progress and lifecycle callbacks to BaseCallbacks.
 */
public interface LiveRoomCallbacks extends BaseCallbacks {

    public void onMessage(String name);

    public boolean isConnected();

    public void onClose();

    public void onReconnect();

    public void onProgress(int level);

    public void onStateChanged(int state);

    public void onStart();

    public void onEnd();

    /** Closes the dialogs these callbacks own (the function buttons' more panel). */
    public void dismissAllDialog();

    /** The owner's room screen came back to the foreground. */
    public void onOwnerResume();
}
