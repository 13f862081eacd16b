package sg.cymeza.voicechat

import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent
import sg.dalvadex.live.mvvm.BusEventComponent

/** Deferred work of a room component; kind picks which: 2 surface layout, 3 init timeout. */
class ComponentRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as LiveRoomUIComponent).updateSurfaceLayoutParams()
            3 -> (target as BusEventComponent).onInitTimeout()
        }
    }
}
