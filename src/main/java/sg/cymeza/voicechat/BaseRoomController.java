/*
 * Abstract room controller that hands its dependencies to BaseLiveController and adds nothing
 * else.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.BaseLiveController;

public abstract class BaseRoomController extends BaseLiveController {

    public BaseRoomController(BaseLiveController.ControllerDeps deps) {
        super(deps);
    }
}
