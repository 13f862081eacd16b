package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;
import sg.dalvadex.live.room.controllers.micconnect.MicController;
import sg.dalvadex.live.room.controllers.setting.SettingController;
import sg.dalvadex.live.room.controllers.muteSelf.AbstractLiveMuteSelfAudioController;

/** Makes the controller of one mic seat for the seat manager; statically, reaches the current room's media session and controllers. */
public abstract class MicControllerFactory {
    /** Gates the router's lifecycle debug logging; off unless set. */
    public static volatile boolean initialized;

    /** A controller for the seat described by micState, or null when none can be made. */
    public abstract MicController create(int streamType, boolean maskedSeat, MicController.MicState micState);

    public static ForegroundServiceController getActiveRoom() {
        return RoomAccessor.getActiveRoom();
    }

    public static AbstractLiveMuteSelfAudioController getMuteSelfAudioController() {
        return RoomAccessor.getMuteSelfAudioController();
    }

    public static SettingController getSettingController() {
        return RoomAccessor.getSettingController();
    }

    public static MicConnectController getMicConnectController() {
        return MicConnectController.getInstance();
    }

    public static MicConnectController getMicconnectController() {
        return MicConnectController.getInstance();
    }

    public static MicConnectController getMicController() {
        return MicConnectController.getInstance();
    }

    public static MicConnectController getController() {
        return MicConnectController.getInstance();
    }
}
