/*
 * Runnable that reports status to the remote listener's onFailure. A RemoteException, for example
 * from a remote process that has died, is caught and ignored, so it never reaches the thread
 * running this task.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class RemoteStatusTask implements Runnable {
    public final IIntResultListener service;
    public final int status;

    public RemoteStatusTask(IIntResultListener service, int status) {
        this.service = service;
        this.status = status;
    }

    @Override
    public final void run() {
        try {
            service.onFailure(status);
        } catch (RemoteException e) {
            // ignored
        }
    }
}
