/*
 * Static helpers that forward room login, media entry and user-info requests to the
 * RoomSessionManager obtained from RoomUiGlobals. Each call returns quietly when no service is
 * available. A RemoteException from the service is logged with its stack trace under sessionTag
 * and not rethrown.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.RoomUiGlobals;
import sg.dalvadex.live.room.ipc.RoomLoginInfo;

public final class RoomSession {
    public static final String sessionTag = LiveTag.build("room_session", LiveTag.Category.CORE, "let");
    public static int sessionCount = 0;

    public static RoomSessionManager getRoomService() {
        return RoomUiGlobals.getService(RoomSessionManager.class);
    }

    public static void loginRoom(RoomLoginInfo info) {
        RoomSessionManager roomService = getRoomService();
        if (roomService == null) {
            return;
        }
        String tag = RoomSession.sessionTag;
        // A null info is only logged; it is still passed to login below.
        if (info == null) {
            YYLog.error(tag, "loginRoomWithInfo() called with: null info");
        }
        try {
            roomService.login(info);
        } catch (RemoteException e) {
            String stackTraceText = RoomUtilKt.getStackTraceText(e);
            LogFacade.error(tag, stackTraceText);
        }
    }

    public static void loginRoomMedia(long roomId, boolean preferAudioOnly, boolean skipVipToggle, boolean announce, boolean fromReconnect) {
        RoomSessionManager roomService = getRoomService();
        if (roomService == null) {
            return;
        }
        try {
            // The arguments are reordered for the service: an empty string goes second, and
            // preferAudioOnly moves to fifth, after skipVipToggle and announce.
            roomService.enterRoom(roomId, "", skipVipToggle, announce, preferAudioOnly, fromReconnect);
        } catch (RemoteException e) {
            String stackTraceText = RoomUtilKt.getStackTraceText(e);
            LogFacade.error(RoomSession.sessionTag, stackTraceText);
        }
    }

    /**
     * Returns null in three cases: no service, any Exception while looking the service up, or a
     * RemoteException from getUserInfo.
     */
    public static IUserInfoStub getRoomInfo() {
        String tag = RoomSession.sessionTag;
        RoomSessionManager roomService;
        try {
            roomService = getRoomService();
            if (roomService == null) {
                return null;
            }
        } catch (Exception e) {
            String stackTraceText = RoomUtilKt.getStackTraceText(e);
            LogFacade.error(tag, stackTraceText);
            return null;
        }
        try {
            return roomService.getUserInfo();
        } catch (RemoteException e) {
            String stackTraceText = RoomUtilKt.getStackTraceText(e);
            LogFacade.error(tag, stackTraceText);
            return null;
        }
    }
}
