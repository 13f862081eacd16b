/*
 * Applies to a given RequestOptions builder the same settings setFortune builds inline: two
 * retries with retry enabled, cache on, and NetworkTimeouts.getTimeout(false).
 */
package sg.dalvadex.live.home.tab.home

import sg.cymeza.voicechat.NetworkTimeouts
import sg.cymeza.voicechat.RequestOptions

object SetFortuneOption : (RequestOptions.Builder) -> Unit {

    override fun invoke(builder: RequestOptions.Builder) {
        // Applies the options to the receiving builder
        val options = builder
        options.setRetryTimes(2)
        options.setEnableRetry(true)
        options.setUseCache(true)
        options.setTimeout(NetworkTimeouts.getTimeout(false))
        options.build()
    }
}
