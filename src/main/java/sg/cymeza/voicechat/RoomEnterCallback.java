/*
 * Runnable that asks SeatPanelManager, through a static call tagged onEnterRoomSucceed, to refresh
 * the queue info using the stored success flag.
 */
package sg.cymeza.voicechat;

public final class RoomEnterCallback implements Runnable {
    public final SeatPanelManager owner;
    public final boolean success;

    public RoomEnterCallback(SeatPanelManager owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public final void run() {
        SeatPanelManager.refreshQueueInfo("onEnterRoomSucceed", success);
    }
}
