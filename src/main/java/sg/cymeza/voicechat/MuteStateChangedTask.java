package sg.cymeza.voicechat;

import android.os.RemoteException;

/**
 * Passes one mic mute-state change, with the arguments captured at construction, to the listener
 * that MainThreadCallback2 wraps. A dead remote drops the event.
 */
public final class MuteStateChangedTask implements Runnable {
    public final MainThreadCallback2 callback;
    public final int sid;
    public final int curSeats;
    public final long totalSeats;
    public final int nonce;
    public final boolean muted;
    public final boolean forceNew;

    public MuteStateChangedTask(MainThreadCallback2 callback, int sid, int curSeats, long totalSeats, int nonce, boolean muted, boolean forceNew) {
        this.callback = callback;
        this.sid = sid;
        this.curSeats = curSeats;
        this.totalSeats = totalSeats;
        this.nonce = nonce;
        this.muted = muted;
        this.forceNew = forceNew;
    }

    @Override
    public final void run() {
        try {
            callback.remote.onMicconnectMuteStateChanged(sid, curSeats, totalSeats, nonce, muted, forceNew);
        } catch (RemoteException e) {
            // the remote side is gone; the event is dropped
        }
    }
}
