/*
 * Runnable posted by QueryUserCallback that maps a user-query reply onto the listener's onSuccess
 * or onFailure.
 */
package sg.dalvadex.live.room.controllers.setting;

import android.os.RemoteException;

import sg.dalvadex.live.room.proto.PCS_QueryUserRes;

public final class QueryUserResponseTask implements Runnable {
    public final QueryUserCallback owner;
    public final PCS_QueryUserRes response;

    public QueryUserResponseTask(QueryUserCallback owner, PCS_QueryUserRes response) {
        this.owner = owner;
        this.response = response;
    }
    @Override
    public final void run() {
        try {
            // A res of 200 routes to onFailure with the reply's status. Any other res, say 7, is
            // passed to onSuccess(7).
            if (response.res == 200) {
                owner.listener.onFailure(response.status);
                return;
            }
            owner.listener.onSuccess(response.res);
        } catch (RemoteException e) {}
    }
}
