/*
 * Runs background setup for the live-room module. If the current session is valid and has had at
 * least one successful enter-room step, it asks the room service over Binder for the room's
 * status, and the answer reaches a RoomStatusSyncCallback through an OpCallbackAdapter. Whatever
 * happens in that step, the session is then attached through AppUtils3 and the owner and audience
 * stat trackers are reset.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import sg.dalvadex.live.room.SessionState;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.stat.AudienceLiveStatBase;
import sg.dalvadex.live.room.stat.OwnerStatTracker;

public final class BackgroundInitTask implements Runnable {

    @Override
    public final void run() {
        String str = LiveModuleInitializer.logTag;
        YYLog.info(str, "doBackgroundInit() called start");
        RoomMediaLoginHandler roomMediaLoginHandler = RoomHelper.getSession().sessionLoginManager;
        SessionState sessionState = roomMediaLoginHandler.getSession();
        // A null session is only logged; the attach and the stat resets below still run.
        if (sessionState == null) {
            YYLog.info(RoomMediaLoginHandler.logTag, "syncIPCRoomStatus() called, but sessionState is null");
        } else {
            YYLog.info(RoomMediaLoginHandler.logTag, CameraSessionHelper.concatParts("syncRoomStatus roomId:", sessionState.roomId(), ", state:", sessionState.roomState()));
            if (sessionState.isValid() && sessionState.isEnterRoomProcessAtLeastOneSuccess()) {
                try {
                    long jRoomId = sessionState.roomId();
                    int iRoomState = sessionState.roomState();
                    RoomStatusSyncCallback roomStatusSyncCallback = new RoomStatusSyncCallback(sessionState, roomMediaLoginHandler);
                    RoomSessionManager roomService = RoomSession.getRoomService();
                    String sessionTag = RoomSession.sessionTag;
                    if (roomService == null) {
                        // With no room service, the callback is told the operation failed with
                        // code 1 instead of being left without an answer.
                        roomStatusSyncCallback.onOpFailed(1);
                    } else {
                        try {
                            OpCallbackAdapter opCallbackAdapter = new OpCallbackAdapter();
                            // attachInterface registers the adapter as its own local
                            // implementation of the IResultListener descriptor before it is handed
                            // to queryResult.
                            opCallbackAdapter.attachInterface(opCallbackAdapter, "sg.dalvadex.live.room.ipc.IResultListener");
                            opCallbackAdapter.callback = roomStatusSyncCallback;
                            roomService.queryResult(jRoomId, iRoomState, opCallbackAdapter);
                        } catch (RemoteException e) {
                            LogFacade.error(sessionTag, RoomUtilKt.getStackTraceText(e));
                        }
                    }
                } catch (Exception unused) {
                }
            }
        }
        AppUtils3.attach(RoomHelper.getSession());
        OwnerStatTracker.getInstance(OwnerStatTracker.handlerClass).reset();
        AudienceLiveStatBase.getInstance(AudienceLiveStatBase.statClass).reset();
        YYLog.info(str, "doBackgroundInit() called end");
    }
}
