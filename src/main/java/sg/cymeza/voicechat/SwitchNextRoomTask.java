/*
 * Runs the automatic switch to the next room for an audience activity. It records the new room's
 * entry type and resets the common component's multi-room flags. Then, if the component has room
 * info, it enters that room through the session, stores the returned id on the activity, resets
 * the switcher state and posts room initialisation.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.common.AudienceLiveCommonComponent;
import sg.dalvadex.live.component.common.BaseLiveCommonComponent;
import sg.dalvadex.live.component.roomswitcher.LiveRoomSwitcher;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.stat.AudienceLiveStatBase;

public final class SwitchNextRoomTask implements Runnable {
    public final LiveRoomSwitchHandler roomSwitcher;
    public final RoomEnterRequest roomInfo;
    public final AudienceLiveCommonComponent commonComponent;
    public final LiveVideoAudienceActivity activity;

    public SwitchNextRoomTask(LiveRoomSwitchHandler roomSwitchHandler, RoomEnterRequest roomItem, AudienceLiveCommonComponent audienceLiveCommonComponent, LiveVideoAudienceActivity liveVideoAudienceActivity) {
        this.roomSwitcher = roomSwitchHandler;
        this.roomInfo = roomItem;
        this.commonComponent = audienceLiveCommonComponent;
        this.activity = liveVideoAudienceActivity;
    }

    @Override
    public final void run() {
        LiveRoomSwitchHandler helper = this.roomSwitcher;
        EnterRoomStats enterRoomStats = helper.roomSwitcher.switchHolder;
        int i = this.roomInfo.typeCode;
        // The bare getClass() calls here and below only throw if their receiver is null; they have
        // no other effect.
        enterRoomStats.getClass();
        AudienceLiveStatBase.getInstance(AudienceLiveStatBase.statClass).setEntryType(i, this.roomInfo.source);
        // The type code is also kept in a static flag, shared with any code that reads
        // RoomTypeInfo.
        RoomTypeInfo.sRoomFlag = i;
        LiveRoomSwitcher liveRoomSwitcher = helper.roomSwitcher;
        liveRoomSwitcher.switchHolder.getClass();
        AudienceLiveCommonComponent component = this.commonComponent;
        component.getClass();
        LogFacade.info(BaseLiveCommonComponent.TAG, "resetMultiRoomUITask");
        // Both flags are cleared whether or not room info exists, so a null room info still leaves
        // the component reset.
        component.lastMultiLive = false;
        component.roomModeInitialized = false;
        RoomInitializeInfo roomInitializeInfo = component.getRoomInfo();
        liveRoomSwitcher.switchHolder.getClass();
        // With no room info the task ends here, after the stats and flags have been updated.
        if (roomInitializeInfo != null) {
            // The enter reason and selfUid are set before enterRoom runs, so both are already in
            // place when that call receives the room info.
            RoomHelper.getSession().enterReason = 3;
            roomInitializeInfo.selfUid = helper.getUid();
            StringBuilder sb = new StringBuilder();
            int enterRoom = RoomHelper.getSession().enterRoom(roomInitializeInfo, "switcher.switchToNextRoom");
            // The id returned by enterRoom becomes the activity's instanceId.
            this.activity.instanceId = enterRoom;
            sb.append("auto switch to enterRoom:");
            sb.append(roomInitializeInfo);
            LiveLog.info(LiveRoomSwitchHandler.Companion.getTAG(), sb.toString());
            liveRoomSwitcher.state.reset();
            component.postRoomInit("switchNext");
            // Reported only while video has not started; a null head URL is sent as an empty
            // string.
            if (!component.isVideoStarted) {
                RoomStateListener listener = helper.getActivityService().getComponent().find(RoomStateListener.class);
                if (listener != null) {
                    String str = this.roomInfo.headUrl;
                    if (str == null) {
                        str = "";
                    }
                    listener.onEventReported(R.drawable.g3, "switchToNextRoom", -1L, str);
                }
            }
        }
    }
}
