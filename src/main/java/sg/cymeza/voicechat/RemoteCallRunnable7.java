/*
 * Runnable that delivers an operation id with its result map to a client listener when run.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.Map;

public final class RemoteCallRunnable7 implements Runnable {
    public final IClientInfoResultListener service;
    public final int opId;
    public final Map info;

    public RemoteCallRunnable7(IClientInfoResultListener iClientInfoResultListener, int i, Map map) {
        this.service = iClientInfoResultListener;
        this.opId = i;
        this.info = map;
    }

    @Override
    public final void run() {
        try {
            // A RemoteException, as when the remote process has died, is caught and dropped, so
            // run never rethrows it.
            this.service.onResultMap(this.opId, this.info);
        } catch (RemoteException unused) {
        }
    }
}
