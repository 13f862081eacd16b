/*
 * Runnable that sends one mic-connect time update to the remote listener held by a
 * MainThreadCallback2 and discards any RemoteException.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class RemoteCallTask7 implements Runnable {

    public final MainThreadCallback2 remote;
    public final int secValIndex;
    public final int secValState;
    public final long secValUid;
    public final int firstVal;

    public RemoteCallTask7(MainThreadCallback2 mainThreadCallback, int index, int state, long uid, int value) {
        this.remote = mainThreadCallback;
        this.secValIndex = index;
        this.secValState = state;
        this.secValUid = uid;
        this.firstVal = value;
    }

    @Override
    public final void run() {
        try {
            // The argument order differs from the constructor's: here uid is passed before state.
            this.remote.remote.onMicconnectTimeUpdate(this.secValIndex, this.secValUid, this.secValState, this.firstVal);
        } catch (RemoteException e) {
            // ignored
        }
    }
}
