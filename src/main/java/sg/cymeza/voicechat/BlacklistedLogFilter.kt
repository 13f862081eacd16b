/*
 * Decides whether sendMsgFunnelStat is reported: never when the blacklist holds that name,
 * otherwise as the sampler decides for rate i; each false result logs a lazily built reason.
 */
package sg.cymeza.voicechat

class BlacklistedLogFilter(
    @JvmField val blackList: ArrayList<String>,
    @JvmField val sampler: IntCheck,
    @JvmField val log: Logger3,
) : SamplingController {

    override fun test(i: Int): Boolean {
        val contains = blackList.contains("sendMsgFunnelStat")
        val message: () -> String
        if (contains) {
            message = BlacklistStatMessage()
        } else {
            if (sampler.test(i)) {
                return true
            }
            message = { "stat sendMsgFunnelStat not sampled, rate $i" }
        }
        log.log(message)
        return false
    }
}
