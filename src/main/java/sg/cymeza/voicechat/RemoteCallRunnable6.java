/*
 * Carries one mic-connect status snapshot: status, code, id, room id, role and two flags. When
 * run, it passes the snapshot to the callback's remote interface.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class RemoteCallRunnable6 implements Runnable {
    public final MainThreadCallback2 callback;
    public final byte role;
    public final boolean anchor;
    public final boolean agora;
    public final int micStatus;
    public final int micCode;
    public final long hcmpId;
    public final int roomId;

    public RemoteCallRunnable6(
            MainThreadCallback2 callback,
            int micStatus,
            int micCode,
            long hcmpId,
            int roomId,
            byte role,
            boolean anchor,
            boolean agora) {
        this.callback = callback;
        this.micStatus = micStatus;
        this.micCode = micCode;
        this.hcmpId = hcmpId;
        this.roomId = roomId;
        this.role = role;
        this.anchor = anchor;
        this.agora = agora;
    }

    @Override
    public final void run() {
        try {
            // A RemoteException is swallowed, so the status is dropped with no retry and no log.
            callback.remote.onMicconnectStatus(micStatus, micCode, hcmpId, roomId, role, anchor, agora);
        } catch (RemoteException e) {
        }
    }
}
