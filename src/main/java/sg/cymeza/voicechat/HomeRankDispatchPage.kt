/*
 * Handles deep links for the home-rank path by opening HomeRankActivity. It copies the link's
 * "tab" and "rankTimeType" parameters into the intent extras, logs them, and passes the intent to
 * the inherited launch together with the source intent.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri
import sg.dalvadex.live.ranking.home.HomeRankActivity

class HomeRankDispatchPage : DeepLinkHandler5() {
    override fun getSupportedPaths(): List<String> {
        return listOf(DeepLinkWalletKey.HOME_RANK)
    }

    override fun dispatch(activity: Activity, srcIntent: Intent, deepLinkUri: DeepLinkUri): DispatchResult {
        val tab = deepLinkUri.getParameterNotNull("tab")
        val rankTimeType = deepLinkUri.getParameterNotNull("rankTimeType")
        val intent = Intent(activity, HomeRankActivity::class.java)
        // Both values are passed on as the link's strings without checks, so HomeRankActivity must
        // handle any unexpected tab or time type.
        intent.putExtra("tab", tab)
        intent.putExtra("rankTimeType", rankTimeType)

        LogFacade.info(
            "HomeRankListDispatchPage#",
            "dispatch tab: $tab, rankTimeType: $rankTimeType"
        )

        return launch(activity, intent, srcIntent)
    }
}
