/*
 * Runnable posted by QueryUserCallback on timeout. It passes 13 to the listener's onSuccess and
 * swallows any RemoteException from that call.
 */
package sg.dalvadex.live.room.controllers.setting;

import android.os.RemoteException;

public final class QueryUserTimeoutTask implements Runnable {
    public final QueryUserCallback owner;

    public QueryUserTimeoutTask(QueryUserCallback owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        try {
            owner.listener.onSuccess(13);
        } catch (RemoteException e) {
        }
    }
}
