/*
 * Builds a log message for the funnel stat in the blacklist.
 */
package sg.cymeza.voicechat

class BlacklistStatMessage : Function0<String> {
    val statName: String = "sendMsgFunnelStat"

    override fun invoke(): String {
        return "stat " + statName + " in blacklist"
    }
}
