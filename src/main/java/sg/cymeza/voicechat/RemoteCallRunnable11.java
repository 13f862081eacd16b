/*
 * A Runnable that delivers a stored code to a TelephoneUpdateListener when it runs.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class RemoteCallRunnable11 implements Runnable {
    public final TelephoneUpdateListener service;
    public final int code;

    public RemoteCallRunnable11(TelephoneUpdateListener service, int code) {
        this.service = service;
        this.code = code;
    }

    @Override
    public final void run() {
        // A RemoteException is caught and dropped, so run ends quietly; other exceptions still
        // propagate.
        try {
            this.service.onTelephoneUpdated(this.code);
        } catch (RemoteException e) {
        }
    }
}
