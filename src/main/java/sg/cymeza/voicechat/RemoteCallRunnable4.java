/*
 * Runnable that passes the stored int to the listener's onSuccess; a RemoteException from that
 * call is caught and dropped, so the runnable ends quietly.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class RemoteCallRunnable4 implements Runnable {
    public final IIntResultListener useCaseManager;
    public final int result;

    public RemoteCallRunnable4(IIntResultListener useCaseManager, int result) {
        this.useCaseManager = useCaseManager;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            this.useCaseManager.onSuccess(this.result);
        } catch (RemoteException e) {
        }
    }
}
