package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;

/**
 * Room component service for the multi-user room: seat volumes, role changes, layout and
 * reconnection. No method has a default body, so implementers must handle them all.
 */
public interface MultiRoomCallback extends BaseCallbacks {

    void onRoleChanged(int roleType, boolean success, Object info);

    void onReconnect();

    void setMultiFrameLayout(MultiFrameLayout multiFrameLayout);

    void onMicLayoutChanged();

    void onUserVolumeUpdate(HashMap<Short, MicSeatInfo> micSeats);
}
