package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.BaseLiveController

/** The room controller type the room's dialog launcher is registered under. */
abstract class AbstractDialogLauncher : BaseLiveController(null)

/** The room's dialog launcher, registered by ControllerRegistry. */
class RoomDialogLauncher : AbstractDialogLauncher()
