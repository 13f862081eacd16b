/*
 * Base for deep-link handlers that need the current activity: handle2 looks it up and passes it to
 * handleWithActivity, or reports a failure stat and returns an error.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.deeplink.handler.DeepLinkBaseHandler

abstract class ActivityDeepLinkHandler : DeepLinkBaseHandler() {

    /**
     * Final so that subclasses supply only handleWithActivity and never skip the activity check.
     */
    final override fun handle2(pack: LinkSession): Result2 {
        val activity = AppContext2.getCurrentActivity()
        if (activity is CompatBaseActivity<*>) {
            return handleWithActivity(activity,pack)
        }

        YYLog.error("DeepLinkHandler", "handleDeepLink() activity == null")
        StatReporter4.reportPageStat(pack, "failure", "activity is null")
        // Reached when there is no current activity or it is not a CompatBaseActivity; the stat is
        // reported before error code 5 is returned.
        return error(5, "activity null")
    }

    abstract fun handleWithActivity(activity: CompatBaseActivity<*>,pack: LinkSession):Result2
}
