package sg.cymeza.voicechat;

import android.os.RemoteException;

/**
 * Runnable that passes its stored arguments to the remote service of a callback.
 */
public final class RemoteCallTask3 implements Runnable {
    public final MainThreadCallback2 remote;
    public final int session_id;
    public final int cmd;
    public final long callbackIds;
    public final int length;
    public final int argument;

    public RemoteCallTask3(final MainThreadCallback2 remote1, final int cmd1, final int length1, final long callbackIds1, final int mediaId, final int argument1) {
        remote = remote1;
        // The fields are stored under shifted names: cmd1 goes to session_id, length1 to cmd, and
        // mediaId to length.
        session_id = cmd1;
        this.cmd = length1;
        this.callbackIds = callbackIds1;
        this.length = mediaId;
        this.argument = argument1;
    }

    @Override
    public final void run() {
        try {
            // The argument order here is session_id, cmd, length, argument, callbackIds, which is
            // not the field order.
            remote.remote.onMicconnectSeatChanged(session_id, cmd, length, argument, callbackIds);
        } catch (RemoteException e) {
            // the remote side is gone; the event is dropped
        }
    }
}
