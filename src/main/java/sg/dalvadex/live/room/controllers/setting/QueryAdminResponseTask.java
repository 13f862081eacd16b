/*
 * Runnable posted by QueryAdminCallback that turns an admin-info reply into a call on the listener
 * it reads from that callback.
 */
package sg.dalvadex.live.room.controllers.setting;

import android.os.RemoteException;

import sg.dalvadex.live.room.proto.PCS_QueryAdminInfoRes;

public final class QueryAdminResponseTask implements Runnable {
    public final QueryAdminCallback owner;
    public final PCS_QueryAdminInfoRes response;

    public QueryAdminResponseTask(QueryAdminCallback owner, PCS_QueryAdminInfoRes response) {
        this.owner = owner;
        this.response = response;
    }
    @Override
    public final void run() {
        try {
            int result = response.resCode;
            // A resCode of 0 delivers the room id and admin list. Any other code, e.g. 5, goes to
            // onOpFailed(5).
            if (result == 0) {
                owner.listener.onAdminInfo(response.roomId, response.roomAdminInfos);
                return;
            }
            owner.listener.onOpFailed(result);
        } catch (RemoteException e) {}
    }
}
