package sg.cymeza.voicechat

import sg.cymeza.voicechat.apm.base.MonitorEvent

/** Sends APM monitor events on to the stat reporting. */
class ApmReporter {
    fun report(plugin: ChatModule?, event: MonitorEvent?) {
        ApmEventReporter.onMonitorEvent(plugin, event)
    }
}
