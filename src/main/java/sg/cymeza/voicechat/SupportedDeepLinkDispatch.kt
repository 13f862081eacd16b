/*
 * Dispatches a deep link through DeepLinkDispatchHelper when the session's
 * deep_link_ext_supportHandle param is true, and turns the outcome into a handler result. On
 * success it reports a success stat, tracks the tab and reports the link with the elapsed seconds
 * since start. On failure it reports the error, can open MainActivity when the result asks for it,
 * and returns an error result. A session without the flag yields an ignored result.
 */
package sg.cymeza.voicechat

import android.content.Intent
import sg.evreria.al.deeplink.dispatch.data.DispatchResultType
import sg.dalvadex.live.MainActivity

class SupportedDeepLinkDispatch : ActivityDeepLinkHandler() {

    /**
     * The helper is built on the first dispatch and reused afterwards by this handler instance.
     */
    private val dispatchHelper = lazy { DeepLinkDispatchHelper() }

    override fun handleWithActivity(activity: CompatBaseActivity<*>, pack: LinkSession): Result2 {
        val supportDispatch = pack.params["deep_link_ext_supportHandle"] as? Boolean
        // Only an explicit true passes. A missing key, a null or a non-Boolean value falls through
        // to ignored.
        if (supportDispatch == true) {
            val deepLinkDispatchHelper = dispatchHelper.value
            val result = deepLinkDispatchHelper.doDispatch(pack.intent)
            AppLog.info("SupportedHandler", "process: Dispatch result is $result")
            pack.getReporter()
            if (result.type == DispatchResultType.SUCCESS) {
                StatReporter4.reportPageStat(
                    pack,
                    "success",
                    ""
                )
                val uriString = pack.getDataUriString()
                val source = pack.getSourceType()
                val afStatus = pack.getAfStatus()
                pack.getCachedHost()
                VoiceChatUtils.trackTab(pack.getExtParameters())
                DeepLinkReporter.reportDeepLink(
                    uriString,
                    source,
                    afStatus,
                    pack.getElapsedSinceStartSeconds(),
                    1,
                    null,
                    null
                )
                // Returning here skips the failure stat and the error path below.
                return handled("aab installed and it is handled")
            }
            val error = result.error
            StatReporter4.reportPageStat(
                pack,
                "failure",
                error
            )
            // needGoHome opens MainActivity with CLEAR_TOP and SINGLE_TOP before the error result
            // is returned.
            if (result.needGoHome) {
                LogFacade.info("DeepLinkDispatchPageHelper", "goHotTab()")
                val i = Intent(activity, MainActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                activity.startActivity(i)
                LogFacade.info("DeepLinkDispatchPageHelper", "goHotTab() success")
            }
            return error(result.code, error)
        }
        return ignored("not supported")
    }
}
