/*
 * Kind 0 calls fixSwitchMicBetween4and6Error on a LiveLibSettings and returns its result. Any
 * other kind formats a TaskStats.Stat as a quoted pair of its name and its average wall time.
 */
package sg.cymeza.voicechat

import kotlin.jvm.functions.Function1
import sg.dalvadex.live.room.LiveLibSettings

class SettingsOrStatFormatter(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return if (kind != 0) {
            val stat = p1 as TaskStats.Stat
            val name = stat.name
            val count = stat.count
            // Integer average, and a zero count gives 0: wallMs 1000 over count 3 gives
            // "name":"333".
            val avg =
                if (count > 0) stat.wallMs / count else 0L
            "\"$name\":\"$avg\""
        } else {
            val policy = p1 as LiveLibSettings
            policy.fixSwitchMicBetween4and6Error()
        }
    }
}
