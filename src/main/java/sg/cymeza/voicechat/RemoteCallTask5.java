/*
 * Runnable that passes transactionCode to the listener's onAuthTokenError; a RemoteException from
 * that call is discarded, so run never throws it.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class RemoteCallTask5 implements Runnable {
    public final IAuthTokenListener service;
    public final int transactionCode;

    public RemoteCallTask5(IAuthTokenListener service, int transactionCode) {
        this.service = service;
        this.transactionCode = transactionCode;
    }

    @Override
    public void run() {
        try {
            this.service.onAuthTokenError(this.transactionCode);
        } catch (RemoteException ignored) {
        }
    }
}
