/*
 * Captures a timestamp and two flags at construction and forwards them to RemoteService.dispatch
 * when run, so the call can be handed to any executor.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class RemoteCallRunnable
        implements Runnable {
    public final RemoteService remoteService;
    public final long timestampMs;
    public final boolean flagA;
    public final boolean flagB;

    public RemoteCallRunnable(RemoteService remoteService, long timestampMs, boolean flagA, boolean flagB) {
        this.remoteService = remoteService;
        this.timestampMs = timestampMs;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final void run() {
        // A RemoteException from the remote side is swallowed, so run() returns normally and the
        // executing thread carries on.
        try {
            remoteService.dispatch(timestampMs, flagA, flagB);
        } catch (RemoteException ignored) {
        }
    }
}
