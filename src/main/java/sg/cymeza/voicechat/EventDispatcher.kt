package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList
import sg.cymeza.voicechat.apm.base.MonitorEvent

/** The APM plugin registry: passes each monitor event a plugin reports to every registered listener. */
class EventDispatcher {
    val items: MutableList<MonitorEventListener> = CopyOnWriteArrayList()

    fun report(plugin: ChatModule, event: MonitorEvent) {
        for (listener in items) {
            listener.onMonitorEvent(plugin, event)
        }
    }
}
