package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.data.PCS_GetLongUrlRes

/**
 * Passes the deep link and extra from the long-URL response, read at run time, to
 * onDeepLinkSuccess.
 */
internal class LongUrlResolveTask(
    private val repository: AppLinkRepository,
    private val isShareLink: Boolean,
    private val longUrlRes: PCS_GetLongUrlRes
) : Runnable {
    override fun run() {
        repository.onDeepLinkSuccess(
            longUrlRes.deepLink,
            longUrlRes.extra
        )
    }
}
