/*
 * Two-argument callback that receives a leave flag and room data and always returns Unit. A true
 * flag makes the component leave the room. Otherwise, for non-null data, it packs the room id,
 * owner uid, any list type and tab id, game-live flags and an optional background URL into a
 * Bundle. It merges that Bundle into the view's intent and starts the live viewer or owner
 * activity.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.impeach.report.bean.UserReportRoomData;
import sg.dalvadex.live.impeach.report.room.UserReportLiveRoomComponent;

public final class ContinueWatchAction implements Function2<Boolean, UserReportRoomData, Unit> {
    public final UserReportLiveRoomComponent component;

    public ContinueWatchAction(UserReportLiveRoomComponent component) {
        super();
        this.component = component;
    }

    @Override
    public final Unit invoke(Boolean leave, UserReportRoomData data) {
        // Unboxing, so a null leave argument throws NullPointerException.
        boolean flag = leave;
        UserReportRoomData roomData = data;

        Unit result;

        // When the flag is true the room data is not read; when it is false and data is null
        // nothing happens.
        if (flag) {
            this.component.leaveRoom();
        } else if (roomData != null) {
            // Throws NullPointerException if the component is null, before any bundle work.
            this.component.getClass();

            YYLog.info("UserReportLiveRoomComponent", "continueToWatch() called with: data = " + roomData);
            Bundle args = new Bundle();
            args.putLong("extra_live_video_id", roomData.getRoomId());
            args.putInt("extra_live_video_owner_info", roomData.getOwnerUid());

            RoomController tab = this.component.view.getComponent().find(RoomController.class);

            int controllerState;
            if (tab != null) {
                controllerState = tab.getState();
            } else {
                // With no RoomController found, the state is 0.
                controllerState = 0;
            }

            RoomController clearTab = this.component.view.getComponent().find(RoomController.class);

            String tabId;
            if (clearTab == null || (tabId = clearTab.getRoomId()) == null) {
                // A missing controller or a null room id both give an empty tab id.
                tabId = "";
            }

            // List type and tab id are written only for a positive state, so a missing controller
            // adds neither key.
            if (controllerState > 0) {
                args.putInt("extra_list_type", controllerState);
                args.putString("extra_tab_id", tabId);
            }

            if (roomData.isPCGameLive()) {
                args.putBoolean("extra_is_pc_game_live", true);
            }


            if (roomData.isPhoneGameLive()) {
                args.putBoolean("extra_is_phone_game_live", true);
            }

            SeatConfig config = SeatConfig.getInstance();

            // The background URL is added only when the shared SeatConfig's roomMode equals 60.
            if (config.roomMode == 60) {
                args.putString("extra_room_bg_url", SeatConfig.getInstance().roomBgUrl);
            }

            Intent intent = this.component.view.getIntent();

            // The same keys also go into the view's intent, so later reads of that intent see
            // them.
            intent.putExtras(args);

            CompatBaseActivity activity = this.component.view.getActivity();

            int entryType;

            // Read after the merge above. The entry type comes from extra_entry_type with default
            // 0, and RoomTypeInfo.sRoomFlag is used only when getExtras returns null.
            BaseBundle bundle = this.component.view.getIntent().getExtras();
            if (bundle != null) {
                entryType = bundle.getInt("extra_entry_type", 0);
            } else {
                entryType = RoomTypeInfo.sRoomFlag;
            }

            // A null activity fails instanceof, so no activity is started.
            if (activity instanceof Activity) {
                LiveRoomEnterUtils.startLiveViewerOrOwnerActivity2(activity, args, entryType, 0, 24);
            }
        }

        result = Unit.INSTANCE;
        return result;
    }
}
