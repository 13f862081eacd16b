/*
 * Runnable with two jobs picked by mode. A nonzero mode turns a kick (reason 0) or a local logout
 * (reason 1) into a stat code, stops the owner and audience stat trackers with it, resets the
 * session state and leaves the room. Mode 0 moves a voice room controller to the seat that matches
 * reason.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.RoomConfig;
import sg.dalvadex.live.room.RoomUiGlobals;
import sg.dalvadex.live.room.stat.AudienceLiveStatBase;
import sg.dalvadex.live.room.stat.OwnerStatTracker;

public final class KickLogoutTask implements Runnable {

    public final int mode;
    public final Object target;
    public final int reason;

    /**
     * Arguments come in reason, mode, target order, which differs from the field order.
     */
    public KickLogoutTask(int reason, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.reason = reason;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int reason = this.reason;
        Object target = this.target;
        if (mode != 0) {
            KickAndLogoutObserver observer = (KickAndLogoutObserver) target;
            long roomId = observer.deps.getSessionState().roomId();
            int roomState = observer.deps.getSessionState().roomState();
            // reason is reused as the stat code: 0 becomes 13, 1 becomes 24, and anything else
            // becomes 0.
            if (reason != 0) {
                if (reason != 1) {
                    reason = 0;
                } else {
                    YYLog.info(RoomConfig.TAG_ROOM, CameraSessionHelper.concatParts("cur user local logout, room:", roomId, ",", roomState));
                    reason = 24;
                }
            } else {
                YYLog.info(RoomConfig.TAG_ROOM, CameraSessionHelper.concatParts("cur user is kicked off, room:", roomId, ",", roomState));
                reason = 13;
            }

            OwnerStatTracker ownerTracker = OwnerStatTracker.getInstance(OwnerStatTracker.handlerClass);
            RoomContextMediator ownerContext = observer.deps.getRoomContext();
            ownerTracker.stop(reason, ownerContext.getStatExtra());
            AudienceLiveStatBase audienceTracker = AudienceLiveStatBase.getInstance(AudienceLiveStatBase.statClass);
            RoomContextMediator audienceContext = observer.deps.getRoomContext();
            audienceTracker.stop(reason, audienceContext.getStatExtra());
            observer.deps.getRoomSession().setState(0);
            observer.deps.getRoomInfo().leaveRoom("KickAndLogoutObserver", false);
        } else {
            VoiceRoomController controller = (VoiceRoomController) target;
            boolean inExpectedState;
            // Matches when connected with reason 1, or not connected with reason 0. Example:
            // reason 1 while disconnected does not match, so seat 2 is selected.
            if (controller.isConnected() == (reason == 1)) {
                inExpectedState = true;
            } else {
                inExpectedState = false;
            }

            if (!inExpectedState) {
                if (reason == 1) {
                    controller.selectSeat(2);
                } else {
                    controller.selectSeat(1);
                }
            }

            // With the setting on, reason 0 selects seat 1 even if the check above already
            // matched, so seat 1 can be selected twice.
            if (RoomUiGlobals.getSettings2().supportSwitchOwnerSeatInAllRoom() && reason == 0) {
                controller.selectSeat(1);
            }
        }

    }
}
