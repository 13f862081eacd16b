package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.BaseLiveController

/** The plain room controller registered under BaseLiveController itself. */
class WeakController : BaseLiveController(null)
