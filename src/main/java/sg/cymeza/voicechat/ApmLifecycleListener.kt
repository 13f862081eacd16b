package sg.cymeza.voicechat

import android.content.Context
import sg.cymeza.voicechat.apm.base.MonitorEvent

/** The APM registry listener: marks the monitor started and hands every plugin event to ApmEventReporter. */
class ApmLifecycleListener : MonitorEventListener {
    override fun init(context: Context) {
        ApmEventReporter.monitorStarted.set(true)
    }

    override fun onMonitorEvent(chatModule: ChatModule, monitorEvent: MonitorEvent) {
        ApmEventReporter.onMonitorEvent(chatModule, monitorEvent)
    }
}
