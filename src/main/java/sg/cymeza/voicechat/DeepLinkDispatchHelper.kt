package sg.cymeza.voicechat

import android.content.Intent
import sg.evreria.al.deeplink.dispatch.data.DispatchResultType

/**
 * Hands a deep link to the page that serves its host: parses the intent's data, picks the first
 * page whose supported paths hold that host, and lets it open its screen from the current activity.
 */
class DeepLinkDispatchHelper {
    private val parser = DeepLinkParser()

    private val pages: List<DeepLinkHandler5> = listOf(
        HomeDeepLinkHandler(),
        MatchTabDeepLinkHandler(),
        NormalRoomDeepLinkPage(),
        PkDeepLinkHandler(),
        PersonRelationDeepLinkHandler(),
        DeepLinkWalletHandler(),
        WebUrlDeepLinkHandler(),
        LogoutDialogHandler(),
        DeepLinkHandler2(),
        DeepLinkHandler6(),
        FollowLiveDeepLinkHandler(),
        HomeRankDispatchPage(),
    )

    fun doDispatch(intent: Intent): DispatchResult {
        val data = intent.data ?: return failure("no link data")
        val activity = AppContext2.getCurrentActivity() ?: return failure("activity is null")
        val uri = try {
            parser.parse(data)
        } catch (e: Exception) {
            return failure("parse failed: ${e.message}")
        }
        val page = pages.firstOrNull { uri.host in it.getSupportedPaths() }
            ?: return failure("no page for ${uri.host}")
        return page.dispatch(activity, intent, uri) ?: failure("not handled by $page")
    }

    private fun failure(reason: String) = DispatchResult(DispatchResultType.ERROR, 1, reason, true)
}
