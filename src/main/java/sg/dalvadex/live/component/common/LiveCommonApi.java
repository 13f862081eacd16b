/*
 * Declares the room-level callbacks a common live component handles: entering, leaving and
 * switching rooms, reset, visibility, room mode changes, binding to the owner activity and reading
 * the room's initialization info.
 */
package sg.dalvadex.live.component.common;

import sg.cymeza.voicechat.BaseCallbacks;
import sg.cymeza.voicechat.RoomInitializeInfo;
import sg.dalvadex.live.LiveVideoOwnerActivity;

public interface LiveCommonApi extends BaseCallbacks {
    void onRoomSwitch();

    void bindOwnerActivity(LiveVideoOwnerActivity liveVideoOwnerActivity);

    RoomInitializeInfo getLiveInfo();

    void setVisible(boolean visible);

    boolean isLiveStarted();

    void onRoomEnter();

    void onRoomLeave();

    void reset();

    void onRoomModeChange(int roomMode, BaseLiveCommonComponent.RoomModeChangeCaller caller);
}
