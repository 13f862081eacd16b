/*
 * Binder stub that forwards one callback to its delegate. After notifyComplete or onUsersPulled
 * the delegate is cleared, so later calls are not forwarded.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class ForwardingCallback3 extends PullChatRoomUsersListener.Stub {
    public PullChatRoomUsersListener delegate;

    @Override
    public final void notifyComplete() throws RemoteException {
        PullChatRoomUsersListener delegate = this.delegate;
        if (delegate != null) {
            delegate.notifyComplete();
        }
        // The delegate is cleared whether or not it was set. If the delegate throws
        // RemoteException, this line is skipped and the delegate stays set.
        this.delegate = null;
    }

    @Override
    public final void onUsersPulled(
            ArrayList users, List role, byte status, byte reason, int op, int retry, int timeout) throws RemoteException {
        PullChatRoomUsersListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onUsersPulled(users, role, status, reason, op, retry, timeout);
        }
        this.delegate = null;
    }
}
