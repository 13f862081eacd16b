/*
 * A Runnable that pulls the session AB config for a room, then hands the response to
 * SessionAbHelper. It does this only if the room it captured is still the active session room and
 * SessionAbHelper.pulledConfigCurRoom is still false.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.RoomHelper;

public final class SessionConfigPuller implements Runnable {
    public final long sessionRoomId;
    public final String sessionKey;
    public final boolean forceLogin;

    public SessionConfigPuller(long sessionRoomId, String sessionKey, boolean forceLogin) {
        this.sessionRoomId = sessionRoomId;
        this.sessionKey = sessionKey;
        this.forceLogin = forceLogin;
    }

    @Override
    public final void run() {
        long active = RoomHelper.getSessionState().roomId();
        // A room change between scheduling and running makes this false, so a stale task does
        // nothing.
        boolean isCurRoom = sessionRoomId == active;
        LogFacade.info(SessionAbHelper.TAG, "do pull config for sessioin login isPulledConfigCurRoom:" + SessionAbHelper.pulledConfigCurRoom + " isCurRoom:" + isCurRoom);
        if (!SessionAbHelper.pulledConfigCurRoom && isCurRoom) {
            // The flag is set before the request, so any later run skips the pull, even while this
            // request is still in progress.
            SessionAbHelper.pulledConfigCurRoom = true;
            SettingResponse res = SessionAbHelper.INSTANCE.requestAbConfig(sessionKey, forceLogin);
            SessionAbHelper.INSTANCE.handlePulledAbConfig(res, forceLogin, sessionKey);
        }
    }
}
