/*
 * Exposes a room session and two controller managers. The mic controller defaults to
 * MicConnectController.getInstance(), independent of the room or controllers returned here.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.RoomSession;
import sg.dalvadex.live.room.controllers.ControllerManager;
import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;

public interface RoomComponents {

    RoomSession getRoom();

    ControllerManager getControllers();

    ControllerManager getSecondaryControllers();

    /** The room's mic controller. */
    default MicConnectController getMicController() {
        return MicConnectController.getInstance();
    }

}
