/*
 * Hands every monitor event, with its plugin, straight to ApmEventReporter.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.apm.base.MonitorEvent

class MonitorEventForwarder : ContextAwareBase2() {

    override fun onMonitorEvent(
        plugin: ChatModule,
        event: MonitorEvent
    ) {
        ApmEventReporter.onMonitorEvent(plugin, event)
    }
}
