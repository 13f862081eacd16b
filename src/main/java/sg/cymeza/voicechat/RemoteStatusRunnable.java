package sg.cymeza.voicechat;

import android.os.RemoteException;

/** Delivers one status update (onUpdateStatus) to a remote telephone-update listener. */
public final class RemoteStatusRunnable implements Runnable {
    public final TelephoneUpdateListener service;
    public final int status;
    public final int detail;

    public RemoteStatusRunnable(TelephoneUpdateListener service, int status, int detail) {
        this.service = service;
        this.status = status;
        this.detail = detail;
    }

    @Override
    public final void run() {
        // A failed remote call is dropped, as for RemoteCallRunnable11.
        try {
            this.service.onUpdateStatus(this.status, this.detail);
        } catch (RemoteException e) {
        }
    }
}
