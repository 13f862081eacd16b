package sg.cymeza.voicechat;

import sg.dalvadex.live.room.RoomSession;
import sg.dalvadex.live.room.controllers.ControllerManager;

/**
 * Access to the room session and its two controller managers.
 */
public interface RoomComponents {

    RoomSession getRoom();

    ControllerManager getControllers();

    ControllerManager getSecondaryControllers();

}
