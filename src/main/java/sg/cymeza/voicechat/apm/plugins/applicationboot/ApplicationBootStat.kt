/*
 * Records one main-thread message seen during boot, with its code, delay and time, and reports it
 * as a flat string map. The map flags whether the delay reached the service or receiver timeout.
 */
package sg.cymeza.voicechat.apm.plugins.applicationboot

import sg.cymeza.voicechat.DeviceIdHolder2
import sg.cymeza.voicechat.MapConvertible
import sg.cymeza.voicechat.apm.base.MonitorEvent

class ApplicationBootStat : MonitorEvent(), MapConvertible {

    var time: Long = 0
    var what: Int = 0
    var msgDelayTime: Long = 0

    // ActivityThread.H 的 BIND_SERVICE (121) 与 CREATE_SERVICE (114)
    private fun isServiceMessage(): Boolean {
        return what == 121 || what == 114
    }

    // ActivityThread.H 的 RECEIVER (113)
    private fun isReceiverMessage(): Boolean {
        return what == 113
    }

    private fun getProcessName(): String {
        return DeviceIdHolder2.deviceId.value
    }

    private fun isANROccurs(): Boolean {
        // Only service and receiver codes can be flagged. A what of 113 with a delay of 12,000
        // gives true, a what of 121 with 12,000 gives false, and any other code gives false.
        return (isServiceMessage() && msgDelayTime >= SERVICE_TIME_OUT) || (isReceiverMessage() && msgDelayTime >= RECEIVER_TIME_OUT)
    }

    override fun getTitle(): String = "ApplicationBoot"

    override fun toMap(): Map<String, String> {
        return HashMap<String, String>().apply {
            put("boot_time", time.toString())
            put("msg_what", what.toString())
            put("msg_delay", msgDelayTime.toString())
            put("is_anr", isANROccurs().toString())
            put("process_name", getProcessName())
        }
    }
    companion object {
        /**
         * These limits are compared with >= against msgDelayTime.
         */
        private const val SERVICE_TIME_OUT  = 20000L
        private const val RECEIVER_TIME_OUT = 10000L

    }
}
