package sg.cymeza.voicechat

import android.text.TextUtils
import android.view.View

/** Opens the description page of the gift shown in a [LayoutHolder]. */
class BannerClickListener(
    @JvmField val kind: Int,
    @JvmField val banner: LayoutHolder,
    @JvmField val item: GiftItem?
) : View.OnClickListener {
    override fun onClick(v: View) {
        GiftUtils.releaseQuietly(GiftPanelLocator.getGiftPanelComponent(banner.container))
        val descUrl = item?.giftInfo?.descUrl
        if (!TextUtils.isEmpty(descUrl)) {
            val route = EncoderUtils.createWebProcessRoute()
            route.putStringExtra("url", descUrl)
            route.putBooleanExtra("extra_title_from_web", true)
            route.navigate()
        }
    }
}
