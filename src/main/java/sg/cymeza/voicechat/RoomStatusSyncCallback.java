/*
 * Handles a failed room status sync. It logs the room id, state and result code. For code 1 it
 * asks the media SDK's room to leave with reason 31.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.SessionState;

public final class RoomStatusSyncCallback extends IResultListener.DefaultResultListener {
    public final RoomMediaLoginHandler roomController;
    public final SessionState sessionState;

    public RoomStatusSyncCallback(SessionState sState, RoomMediaLoginHandler controller) {
        this.sessionState = sState;
        this.roomController = controller;
    }

    @Override
    public final void onOpFailed(int resCode) {
        RoomLog.info(RoomMediaLoginHandler.logTag, "syncRoomStatus onOpFailed roomId:" + this.sessionState.roomId() + ", state:" + this.sessionState.roomState() + ", reason:" + resCode);
        if (resCode == 1) {
            RoomComponents mediaSdk = this.roomController.getMediaSdk();
            // With no media SDK there is nothing to leave, so the failure is only logged.
            if (mediaSdk != null) {
                mediaSdk.getRoom().leaveRoom(31, "syncIPCRoomStatus");
            }
        }
    }
}
