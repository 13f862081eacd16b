/*
 * Success callback for a long-URL lookup that logs the response and then either passes the deep
 * link and extra straight to the repository or wraps the response in a LongUrlResolveTask posted
 * through ThreadUtils2.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.protocol.data.PCS_GetLongUrlRes

class DeepLinkSuccessHandler(
    private val callback: AppLinkRepository,
    private val startImmediately: Boolean,
) : (PCS_GetLongUrlRes) -> Unit {
    override fun invoke(res: PCS_GetLongUrlRes) {
        YYLog.debug("AppLinkRepository", "doGetDeepLink() onSuccess $res")
        // Direct delivery happens on the main thread, or anywhere when the setting allows starting
        // the deep link in a thread; otherwise startImmediately goes along with the posted task.
        val useStableAndroidRoomAppLink = IntParser.isMainThread() || RotyLiveSettings.enableStartDeeplinkInthread()
        if (useStableAndroidRoomAppLink) {
            callback.onDeepLinkSuccess(res.deepLink, res.extra)
        } else {
            val task = LongUrlResolveTask(callback, startImmediately, res)
            ThreadUtils2.post(task)
        }
    }
}
