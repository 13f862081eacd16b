/*
 * Holds app CPU usage as total, user and system values. copy makes an independent snapshot. toMap
 * renders each value as text through a one-decimal format under the keys cpuUsage, cpuUsageUser
 * and cpuUsageSys. toString prints the raw doubles.
 */
package sg.evreria.sessionalm.plugin.data

import sg.cymeza.voicechat.DecimalFormats
import sg.evreria.sessionalm.base.SystemMetrics

class CpuLoadMetrics : SystemMetrics() {
    var appCpuUsage: Double = 0.0

    var appCpuUsageUser: Double = 0.0

    var appCpuUsageSys: Double = 0.0


    /**
     * The copy is declared as SystemMetrics, so callers must cast it to read the CPU fields.
     */
    override fun copy(): SystemMetrics {
        val newOne = CpuLoadMetrics()
        newOne.appCpuUsage = appCpuUsage
        newOne.appCpuUsageUser = appCpuUsageUser
        newOne.appCpuUsageSys = appCpuUsageSys
        return newOne
    }

    override fun toMap(): Map<String,String> {
        return mutableMapOf<String, String>().apply {
            put("cpuUsage",DecimalFormats.oneDecimalFormat.format(appCpuUsage))
            put("cpuUsageUser",DecimalFormats.oneDecimalFormat.format(appCpuUsageUser))
            put("cpuUsageSys",DecimalFormats.oneDecimalFormat.format(appCpuUsageSys))
        }
    }

    override fun toString(): String {
        return "CpuLoadMetrics:[appCpuUsage:$appCpuUsage, appCpuUsageUser:$appCpuUsageUser, " +
                "appCpuUsageSys:$appCpuUsageSys]"
    }
}
