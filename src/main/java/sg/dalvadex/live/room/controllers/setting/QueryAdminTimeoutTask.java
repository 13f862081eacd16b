/*
 * Runnable posted by QueryAdminCallback on timeout. It reports failure code 13 to the callback's
 * listener and ignores a RemoteException from that call.
 */
package sg.dalvadex.live.room.controllers.setting;

import android.os.RemoteException;

public final class QueryAdminTimeoutTask implements Runnable {
    public final QueryAdminCallback owner;

    public QueryAdminTimeoutTask(QueryAdminCallback owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        try {
            owner.listener.onOpFailed(13);
        } catch (RemoteException e) { }
    }
}
