/*
 * Runnable posted by RoomManageCallback that turns a room-management reply into a listener call.
 */
package sg.dalvadex.live.room.controllers.setting;

import sg.dalvadex.live.room.proto.PCS_RoomManageRes;

public final class RoomManageResponseTask implements Runnable {
    public final RoomManageCallback owner;
    public final PCS_RoomManageRes response;

    public RoomManageResponseTask(RoomManageCallback owner, PCS_RoomManageRes response) {
        this.owner = owner;
        this.response = response;
    }
    @Override
    public final void run() {
        int result = response.res;
        // Only res 200 counts as success. Any other value, e.g. 403, is passed unchanged to
        // onOpFailed.
        if (result == 200) {
            owner.listener.onOpSuccess();
            return;
        }
        owner.listener.onOpFailed(result);
    }
}
