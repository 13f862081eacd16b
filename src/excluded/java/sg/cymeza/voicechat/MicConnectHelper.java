package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;

/** Static access to the room's mic-connect controller. */
public final class MicConnectHelper {
    private MicConnectHelper() {
    }

    public static MicConnectController getMicConnectController() {
        return MicConnectController.getInstance();
    }
}
