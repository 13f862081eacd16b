/*
 * Runnable that forwards one mic-connect message, captured as six constructor values, to the
 * callback's remote interface. A RemoteException from that call is caught and ignored, so the
 * message is dropped without notice.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class RemoteCallTask6 implements Runnable {
    public final MainThreadCallback2 callback;
    public final int messageType;
    public final int subType;
    public final long timestamp;
    public final int state;
    public final String message;
    public final boolean flag;

    public RemoteCallTask6(MainThreadCallback2 mainThreadCallback2, int i, int i2, long j, int i3, String str, boolean z) {
        this.callback = mainThreadCallback2;
        this.messageType = i;
        this.subType = i2;
        this.timestamp = j;
        this.state = i3;
        this.message = str;
        this.flag = z;
    }

    @Override
    public final void run() {
        try {
            // The remote field is read when run executes, not when the task is built.
            this.callback.remote.onMicconnectMessage(this.messageType, this.subType, this.timestamp, this.state, this.message, this.flag);
        } catch (RemoteException e) {
        }
    }
}
