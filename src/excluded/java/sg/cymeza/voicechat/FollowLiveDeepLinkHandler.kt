package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import sg.evreria.al.deeplink.dispatch.data.DeepLinkUri
import sg.dalvadex.live.home.tab.follow.FollowLiveActivity

/**
 * 跳转到关注直播间列表
 */
class FollowLiveDeepLinkHandler : DeepLinkHandler() {

    override fun paths(): List<String> = CodeConverter.convert(
        DeepLinkWalletKey.FOLLOW_LIVE
    )

    override fun handle(
        activity: Activity,
        srcIntent: Intent,
        deepLinkUri: DeepLinkUri
    ): DispatchResult? {
        // The deep link's uri is not read. It always opens FollowLiveActivity, with the source
        // intent passed to dispatchTo.
        return dispatchTo(activity, Intent(activity, FollowLiveActivity::class.java), srcIntent)
    }
}
