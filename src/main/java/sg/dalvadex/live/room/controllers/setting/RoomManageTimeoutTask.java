/*
 * Runnable posted by RoomManageCallback on timeout that reports failure code 13 to the callback's
 * listener.
 */
package sg.dalvadex.live.room.controllers.setting;

public final class RoomManageTimeoutTask implements Runnable {
    public final RoomManageCallback owner;

    public RoomManageTimeoutTask(RoomManageCallback owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        owner.listener.onOpFailed(13);
    }
}
