package sg.cymeza.voicechat;

import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.RoomSession;
import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;
import sg.dalvadex.live.room.controllers.setting.SettingController;
import sg.dalvadex.live.room.controllers.muteSelf.AbstractLiveMuteSelfAudioController;

/**
 * The room screen's layout service (registered with the screen's components), and static access
 * to the current room's media session, end info and controllers.
 */
public interface RoomAccessor extends BaseCallbacks {
    void onRoomSwitch();

    void resetLayout();

    void refreshLayout();

    void refreshViews();

    /** The media session of the room in progress, or null outside a valid room. */
    static ForegroundServiceController getActiveRoom() {
        return RoomHelper.getSessionInfo();
    }

    static SessionEndInfo getSessionEnd() {
        return RoomHelper.getSessionEnd();
    }

    static AbstractLiveMuteSelfAudioController getMuteSelfAudioController() {
        return RoomHelper.getController(AbstractLiveMuteSelfAudioController.class);
    }

    static AbstractLiveMuteSelfAudioController getMuteState() {
        return getMuteSelfAudioController();
    }

    static SettingController getSettingController() {
        return RoomHelper.getController(SettingController.class);
    }

    static SettingController settingController() {
        return getSettingController();
    }

    static MicConnectController getMicConnectController() {
        return MicConnectController.getInstance();
    }

    static MicConnectController micConnectController() {
        return MicConnectController.getInstance();
    }

    static MicConnectController micController() {
        return MicConnectController.getInstance();
    }

    /** The controller of the room in progress (its session). */
    static RoomSession getRoomController() {
        return RoomHelper.getSession();
    }

    /** The process-wide controller of the user's own room (fetch / create before going live). */
    static PrepareController getPrepareController() {
        return PrepareController.getInstance();
    }
}
