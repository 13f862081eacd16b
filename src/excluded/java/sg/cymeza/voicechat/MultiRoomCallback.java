package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;

/**
 * Listener for multi-user room events. No method has a default body, so implementers must handle
 * them all.
 */
public interface MultiRoomCallback extends BaseCallbacks {

    void onUserJoined(final MultiUserInfo userInfo);

    void onUserLeft(final MultiUserInfo user);

    void onRoleChanged(final int roleType, final boolean success, final MultiStreamInfo info);

    void onUserStateChanged(int uid, MultiStreamInfo info);

    void onVideoStateChanged(int uid, MultiStreamInfo info);

    void onReconnect();

    void setMultiFrameLayout(MultiFrameLayout multiFrameLayout);

    void onError(String code, MultiRoomError error);

    void onSwitchResult(final boolean isSuccess, final MultiRoomError error);

    void onLeave();

    void onMessage(String roomId, MultiRoomError error);

    void onUserVolumeUpdate(HashMap<Short, MicSeatInfo> micSeats);

    void onSeatChanged(int seatId);
}
