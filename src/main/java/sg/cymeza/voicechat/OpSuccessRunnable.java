/*
 * Wraps a LoginResultListener so its onOpSuccess call can be posted as a Runnable. A
 * RemoteException from the call is swallowed and the run ends quietly.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class OpSuccessRunnable implements Runnable {
    public final LoginResultListener callback;

    public OpSuccessRunnable(LoginResultListener accountSession) {
        this.callback = accountSession;
    }

    @Override
    public final void run() {
        try {
            this.callback.onOpSuccess();
        } catch (RemoteException ignored) {}
    }
}
