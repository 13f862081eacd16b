package sg.cymeza.voicechat

import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent

/** Room-controller work of the live UI component, by kind; 6 schedules the surface layout update. */
class LiveMultiTask(private val kind: Int, private val component: LiveRoomUIComponent, private val reason: String) : Runnable {
    override fun run() {
        if (kind == 6) {
            component.scheduleSurfaceLayoutUpdate(reason)
        }
    }
}
