/*
 * Base for live-room controllers that adds one requirement: each subclass must supply a string
 * tag.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.BaseLiveController;

public abstract class BaseController extends BaseLiveController {
    public BaseController(BaseLiveController.ControllerDeps deps) {
        super(deps);
    }
    public abstract String getTag();
}
