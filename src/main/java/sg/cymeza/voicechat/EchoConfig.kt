/*
 * Immutable echo settings: a creation timestamp, a Short ping interval and max ping time, and a
 * list of string and int pairs. toString lists every field.
 */
package sg.cymeza.voicechat

import android.util.Pair

data class EchoConfig(
    val createTs: Long,
    val pingInterval: Short,
    val maxPingTime: Short,
    val ipInfo: List<Pair<String, Int>>,
) {
    override fun toString(): String {
        return "NewEchoConfig(" +
                "createTs=$createTs, " +
                "pingInterval=$pingInterval, " +
                "maxPingTime=$maxPingTime, " +
                "ipInfo=$ipInfo)"
    }
}
