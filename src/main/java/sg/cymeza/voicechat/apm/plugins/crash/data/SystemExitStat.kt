/*
 * Exposes a prebuilt string map as a SystemExitStat monitor event, and toMap returns that map as
 * given.
 */
package sg.cymeza.voicechat.apm.plugins.crash.data

import sg.cymeza.voicechat.MapConvertible
import sg.cymeza.voicechat.apm.base.MonitorEvent

class SystemExitStat(
    private val data: Map<String, String>,
) : MonitorEvent(), MapConvertible {
    override fun getTitle(): String = "SystemExitStat"

    override fun toMap(): Map<String, String> {
        return data
    }
}
