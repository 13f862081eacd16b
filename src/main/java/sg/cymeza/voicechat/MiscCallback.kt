/*
 * One function object whose kind picks the behaviour. Kind 0 casts its argument to PushMessage and
 * does nothing further, kind 1 starts a new thread running a VideoStreamReader, and any other kind
 * logs a LocationInfo that is not null.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference
import kotlin.jvm.functions.Function1
import sg.dalvadex.live.amap.module.proto.LocationInfo

class MiscCallback(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The cast fails if p1 is null or is not a PushMessage.
                val message = p1 as PushMessage
                Unit
            }

            1 -> {
                val preference = p1 as Preference
                Thread(VideoStreamReader()).start()
                Unit
            }

            else -> {
                val locationInfo = p1 as LocationInfo?
                if (locationInfo != null) {
                    YYLog.error("systemLocation", "result :$locationInfo")
                }
                // Only this branch returns null; kinds 0 and 1 return Unit.
                null
            }
        }
    }
}
