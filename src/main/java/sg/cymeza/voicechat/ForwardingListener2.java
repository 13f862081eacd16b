/*
 * Binder stub that passes one entrance-list or status callback on to delegate and then clears
 * delegate. Only the first callback of either kind after delegate is set gets forwarded; later
 * calls do nothing until delegate is assigned again.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.List;

public final class ForwardingListener2 extends PullTabEntranceListListener.Stub {
    public PullTabEntranceListListener delegate;

    @Override
    public final void onEntranceListChanged(List list) throws RemoteException {
        PullTabEntranceListListener pullTabEntranceListListener = this.delegate;
        if (pullTabEntranceListListener != null) {
            pullTabEntranceListListener.onEntranceListChanged(list);
        }
        // Cleared even when delegate was already null, so delegate is used for a single callback.
        this.delegate = null;
    }

    @Override
    public final void onEntranceStatusChanged(int status) throws RemoteException {
        PullTabEntranceListListener pullTabEntranceListListener = this.delegate;
        if (pullTabEntranceListListener != null) {
            pullTabEntranceListListener.onEntranceStatusChanged(status);
        }
        this.delegate = null;
    }
}
