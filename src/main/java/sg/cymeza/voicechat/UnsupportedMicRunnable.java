package sg.cymeza.voicechat;

import android.os.RemoteException;

/**
 * Tells the listener that MainThreadCallback2 wraps about a mic-connect message it cannot handle.
 * A dead remote drops the event.
 */
public final class UnsupportedMicRunnable implements Runnable {
    public final MainThreadCallback2 callback;
    public final int state;

    public UnsupportedMicRunnable(MainThreadCallback2 callback, int state) {
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final void run() {
        try {
            callback.remote.onUnsupportedMicconnectReceive(state);
        } catch (RemoteException e) {
            // the remote side is gone; the event is dropped
        }
    }
}
