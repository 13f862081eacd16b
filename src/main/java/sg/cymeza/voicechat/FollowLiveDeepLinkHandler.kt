package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri
import sg.dalvadex.live.home.tab.follow.FollowLiveActivity

/**
 * 跳转到关注直播间列表
 */
class FollowLiveDeepLinkHandler : DeepLinkHandler5() {

    override fun getSupportedPaths(): List<String> = CodeConverter.convert(
        DeepLinkWalletKey.FOLLOW_LIVE
    )

    override fun handleDeepLink(
        activity: Activity,
        srcIntent: Intent,
        deepLinkUri: DeepLinkUri
    ): DispatchResult? {
        // The deep link's uri is not read. It always opens FollowLiveActivity, with the source
        // intent passed to launch.
        return launch(activity, Intent(activity, FollowLiveActivity::class.java), srcIntent)
    }
}
