/*
 * Wraps a parameter map from the caller as an ANR monitor event and adds process, background, API
 * level and boot timing fields when it is built.
 */
package sg.cymeza.voicechat.apm.plugins.anr.item

import android.os.Build
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.MapConvertible
import sg.cymeza.voicechat.ProcessNameHelper
import sg.cymeza.voicechat.apm.base.MonitorEvent
import sg.cymeza.voicechat.apm.plugins.anr.AnrReportCollect

class AnrStat(val params: MutableMap<String, String>) : MonitorEvent(), MapConvertible {
    /**
     * Writes into the passed map itself and overwrites any of these five keys the caller already
     * set.
     */
    init {
        params["process_name"] = ProcessNameHelper.getProcessName()
        params["is_bg"] = AppContext2.isBackground.toString()
        params["api_level"] = Build.VERSION.SDK_INT.toString()
        params["boot_spend_time"] = AnrReportCollect.getSpendTime().toString()
        params["boot_attach_time"] = AnrReportCollect.attachBaseTime.toString()
    }

    override fun getTitle(): String = "AnrStat"

    override fun toMap(): Map<String, String> {
        // Returns the same map, not a copy.
        return params
    }

    override fun toString(): String {
        return params.toString()
    }
}
