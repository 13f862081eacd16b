/*
 * Handles the HOME deep link by opening MainActivity with the link's required tab parameter.
 * Room-restore is disabled on that intent. The launch goes through the base handler's launch with
 * the source intent.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper

class HomeDeepLinkHandler : DeepLinkHandler5() {
    override fun getSupportedPaths(): List<String> {
        return CodeConverter.toList(DeepLinkWalletKey.HOME)
    }

    override fun dispatch(activity: Activity, srcIntent: Intent, deepLinkUri: DeepLinkUri): DispatchResult {
        val tabIndex = deepLinkUri.getParameterNotNull("tab")

        val intent = Intent(activity, MainActivity::class.java)
        // SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity and removes activities above
        // it instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("tab", tabIndex)
        intent.putExtra("extra_do_not_restore_room_activity", true)

        // Only the "room" tab closes recharge dialogs; any other tab launches directly.
        if (tabIndex == "room") {
            // Close any open recharge dialogs before going to the room tab
            RechargeBundleHelper.currentDialog?.dismiss()
            AppContextHolder.getTopActivity()?.let { current ->
                ViewUtils2.asFragmentActivity(current)?.let { fragmentActivity ->
                    DialogFragmentUtils.dismissDialogs(fragmentActivity.supportFragmentManager, "RechargeManager")
                }
            }
        }

        LogFacade.info("HomeDispatchPage", "dispatch tab: $tabIndex")
        return launch(activity, intent, srcIntent)
    }
}
