/*
 * Acts only on the deep-link pack cached at cold boot, matched by identity with
 * ColdBootDeepLinkListener.cachedPack. That pack must be an app-scheme deep link or flagged as
 * launch-parsed, and it is returned as an error once 60 seconds have passed since creation.
 * Logged-in users are let through. Otherwise the link data is tracked, a visitor failure is
 * reported, MainActivity is brought forward and the result is handled, which holds the link until
 * login.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.os.SystemClock
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.deeplink.handler.DeepLinkBaseHandler

/**
 * Holds back the cached cold-boot deep link while the user is a visitor.
 */
class ColdBootVisitorCacheHandler : DeepLinkBaseHandler() {


    override fun handle2(pack: LinkSession): Result2 {
        val cachedPack = ColdBootDeepLinkListener.cachedPack
        YYLog.info(
            "ColdBootVisitorCache", "target " + pack + " cache is " + cachedPack
        )
        // This is an identity check, so a pack equal in content but not the same object is
        // ignored.
        if (pack === ColdBootDeepLinkListener.cachedPack) {
            //if cold boot. then process. let the pack go on. handle visitor block and close
            val needSupportAppScheme =
                DeepLinkUtil.isDeepLink(pack.getDataUriString())
            LogFacade.info(
                "ColdBoldVisitorCacheChecker",
                "handle() needSupportAppScheme = [ $needSupportAppScheme ] "
            )
            if (needSupportAppScheme) {
                YYLog.info(
                    "ColdBoldVisitorCacheChecker",
                    "goto the needSupportAppScheme an step 1 null"
                )
            } else {
                //check the launched-parsing ext param
                val launched =
                    pack.params["deep_link_ext_launched_parsing"] as? Boolean
                // A missing flag, or one that is not a Boolean, counts as not launched.
                if (launched == null || !launched) {
                    return ignored("No short link")
                }
            }
            // Check time
            val nowFromBoot = SystemClock.elapsedRealtime()
            val createdAt = pack.createdAt
            // Example: createdAt 10,000 and now 70,000 differ by 60,000 ms, which already counts
            // as expired because the test is >=.
            if (nowFromBoot - createdAt >= 60000) {
                //1 minute. cache invalid
                YYLog.info(
                    "ColdBoldVisitorCacheChecker",
                    "handle: Created timestamp is " + createdAt + ", current timestamp is " + SystemClock.elapsedRealtime()
                )
                reportFailure(pack, "applink cache expired")
                return error(6, "Cache timeout")
            }
            // Is Visitor
            val isNotVisitor = !LoginStateManager.getInstance().isVisitor
            if (needSupportAppScheme) {
                if (isNotVisitor) {
                    return ignored("No need 2 block")
                }
                // For a visitor with an app-scheme link, the app-link pack's values are tracked
                // with nulls as empty strings, then the ext parameters are tracked when a host is
                // present.
                val pack1 = with(PushMsgDbUtil) { pack.getAppLinkPack() }
                if (pack1 != null) {
                    pack1.deeplink
                    VoiceChatUtils.trackTab(pack1.asMap().mapValues { it.value ?: "" })
                }
                val host = pack.getHost()
                if (host != null && host.length != 0) {
                    pack.getHost()
                    VoiceChatUtils.trackTab(pack.getExtParameters())
                }
                YYLog.info(
                    "ColdBoldVisitorCacheChecker",
                    "needSupportAppScheme cannot shot any"
                )
            } else {
                val pack1 = with(PushMsgDbUtil) { pack.getAppLinkPack() }
                // With no app-link pack there is nothing to track, so a non-app-scheme link is let
                // through even for visitors.
                if (isNotVisitor || pack1 == null) {
                    return ignored("No need 5 block")
                }
                pack1.deeplink
                VoiceChatUtils.trackTab(pack1.asMap().mapValues { it.value ?: "" })
            }
            YYLog.info("ColdBoldVisitorCacheChecker", " set launch flag ")
            reportFailure(pack, "applink visitor")
            val currentActivity = AppContext2.getCurrentActivity()
            // MainActivity is started with CLEAR_TOP and SINGLE_TOP only when the current activity
            // is a CompatBaseActivity; otherwise nothing is launched, but the result is still
            // handled.
            if (currentActivity is CompatBaseActivity<*>) {
                val activity = AppContext2.getCurrentActivity()
                val intent = Intent(activity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                activity?.startActivity(intent)
            }
            return handled("Block and await login")
        }
        return ignored("Not cold boot")
    }

    companion object {
        @JvmStatic
        fun reportFailure(pack: LinkSession, intentAction: String) {
            StatReporter4.reportDeepLinkEvent(
                pack,
                getMode(intentAction),
                1
            )
            StatReporter4.reportPageStat(pack, "failure", intentAction)
        }

        /**
         * Each known action has its own mode (visitor 3, page unavailable 1, cache expired 2), and
         * any other text gives 4.
         */
        private fun getMode(action: String): Int {
            return when (action) {
                "applink visitor" -> 3
                "applink page unavailable" -> 1
                "applink cache expired" -> 2
                else -> 4
            }
        }
    }
}
