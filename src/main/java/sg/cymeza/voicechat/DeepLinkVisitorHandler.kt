/*
 * Handles a deep link for a visitor. It records the login state in the link params, and a
 * logged-in session is ignored. Otherwise it marks the link handled, tracks the tab, brings
 * MainActivity forward, reports a failure stat and returns error code 8.
 */
package sg.cymeza.voicechat

import android.content.Intent
import sg.dalvadex.live.MainActivity

class DeepLinkVisitorHandler: ActivityDeepLinkHandler() {
    override fun handleWithActivity(
        activity: CompatBaseActivity<*>,
        pack: LinkSession
    ): Result2 {
        val isAlreadyLogin = pack.isAlreadyLogin()
        pack.params["deep_link_ext_supportHandle"] = isAlreadyLogin
        // Ignoring here leaves deep_link_ext_handled unset, so only visitors are marked handled.
        if (pack.isAlreadyLogin()) {
            return ignored("already logged in")
        }
        pack.params["deep_link_ext_handled"] = true
        VoiceChatUtils.trackTab(pack.getExtParameters())
        AppLog.verbose("DeepLinkHandler", "handleDeepLink() visitor no support V2")
        val context = AppContext2.currentActivity()

        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes activities above it.
        // With no current activity nothing opens, but the report and error still follow.
        context?.startActivity(Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        })

        StatReporter4.reportPageStat(pack, "failure", "visitor")
        return error(8, "visitor not supported")
    }
}
