/*
 * Adapts a ParamsMap into an ANR event, marks it as coming from APM and exposes the crash time as
 * epoch milliseconds.
 */
package sg.cymeza.voicechat.apm.plugins.crash.data

import java.text.SimpleDateFormat
import java.util.Locale
import sg.cymeza.voicechat.MapConvertible
import sg.cymeza.voicechat.ParamsMap
import sg.cymeza.voicechat.apm.base.MonitorEvent

class AnrStat private constructor(
    private val info: ParamsMap
) : MonitorEvent(), MapConvertible {
    override fun getTitle(): String = "AnrStat"

    val timestamp: Long
        get() {
            // A missing "Crash time" entry, or text that does not match the pattern, yields 0.
            return info.data["Crash time"]?.let {
                runCatching {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(it)
                }.getOrNull()
            }?.time ?: 0
        }

    init {
        // Changes the caller's map in place, and toMap returns that same map.
        info.data["from_apm"] = "true"
    }

    override fun toMap(): Map<String, String> {
        return info.data
    }

    companion object {
        @JvmStatic
        fun from(info: ParamsMap): AnrStat {
            return AnrStat(info)
        }
    }
}
