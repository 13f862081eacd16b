/*
 * Callback interface for session events: start, stop, changes in connection state, and close.
 */
package sg.cymeza.voicechat;

public interface SessionListener {

    void onStart();

    void onStop();

    void onConnectionChanged(boolean connected);

    void onClose();
}
