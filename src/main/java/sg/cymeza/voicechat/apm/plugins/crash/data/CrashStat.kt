/*
 * Wraps crash data as a CrashStat event. The three factories accept a raw map, a crash report or
 * boot info, and each one goes through the constructor, which tags the map.
 */
package sg.cymeza.voicechat.apm.plugins.crash.data

import sg.cymeza.voicechat.AppBootInfo
import sg.cymeza.voicechat.BaseCrashReport
import sg.cymeza.voicechat.MapConvertible
import sg.cymeza.voicechat.apm.base.MonitorEvent

class CrashStat private constructor(
    private val data: MutableMap<String, String>,
) : MonitorEvent(), MapConvertible {
    init {
        // Writes into the map it receives, so each factory's map is changed in place and then
        // returned by toMap.
        data["from_apm"] = "true"
    }

    companion object {
        @JvmStatic
        fun from(data: MutableMap<String, String>): CrashStat {
            return CrashStat(data)
        }

        @JvmStatic
        fun from(crash: BaseCrashReport): CrashStat {
            return CrashStat(crash.toMap() as MutableMap<String, String>)
        }

        @JvmStatic
        fun from(info: AppBootInfo): CrashStat {
            return CrashStat(info.toMap())
        }
    }

    override fun getTitle(): String = "CrashStat"

    override fun toMap(): Map<String, String> {
        return data
    }
}
