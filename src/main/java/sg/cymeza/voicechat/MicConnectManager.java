package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;

/** Static access to the room's mic-connect controller. */
public final class MicConnectManager {
    private MicConnectManager() {
    }

    public static MicConnectController getMicConnectController() {
        return MicConnectController.getInstance();
    }
}
