/*
 * Runnable that passes its stored state value to the callback's remote onMicconnectKicked call; a
 * RemoteException is swallowed so the run never fails because of it.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class BinderIntCallTask implements Runnable {
    public final MainThreadCallback2 service;
    public final int state;

    public BinderIntCallTask(MainThreadCallback2 callback, int state) {
        super();
        this.service = callback;
        this.state = state;
    }

    @Override
    public final void run() {
        int status = this.state;
        MainThreadCallback2 binder = this.service;
        try {
            binder.remote.onMicconnectKicked(status);
        } catch (RemoteException e) {
            // the remote side is gone; nothing to notify
        }
    }
}
