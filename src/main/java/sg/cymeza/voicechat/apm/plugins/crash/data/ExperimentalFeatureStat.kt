/*
 * Exposes a prebuilt string map as an ExperimentalFeatureStat monitor event, and toMap returns
 * that map unchanged and uncopied.
 */
package sg.cymeza.voicechat.apm.plugins.crash.data

import sg.cymeza.voicechat.MapConvertible
import sg.cymeza.voicechat.apm.base.MonitorEvent

class ExperimentalFeatureStat(
    private val data: Map<String, String>,
) : MonitorEvent(), MapConvertible {
    override fun getTitle(): String = "ExperimentalFeatureStat"

    override fun toMap(): Map<String, String> {
        return data
    }
}
