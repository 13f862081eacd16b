package sg.dalvadex.live.room;

import sg.cymeza.voicechat.ForegroundServiceController;
import sg.cymeza.voicechat.RoomInitializeInfo;
import sg.dalvadex.live.room.data.JumpRoomInfo;

public interface ISessionOperate {
    void setHoldingMedia(String holdingMediaReason, boolean isHoldingUnsubMedia);

    public void leaveSession();

    void onSessionError(int code, String message);

    void setNetworkState(int state);

    ForegroundServiceController getMediaSession();

    int enterRoom3(RoomInitializeInfo roomInitInfo, String from);

    boolean isLeaving();

    void jumpToRoom(JumpRoomInfo jumpRoomInfo);

    /** The owner came back or went absent: forget the owner-status state kept so far, so the next push starts afresh. */
    void reset();

    /**
     * Leaving is split by whether media is held during the leave, so NOT_LEAVING is the only state
     * that is not leaving.
     */
    public enum LeavingRoomState {
        NOT_LEAVING,
        LEAVING_HOLDING_MEDIA,
        LEAVING_NOT_HOLDING_MEDIA;
    }
}
