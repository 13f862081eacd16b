package sg.cymeza.voicechat

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import sg.dalvadex.live.gift.props.PropInfoBean

/** The more panel's top banner for the selected prop: its description and a link to the prop's page. */
class PropBannerHolder(@JvmField val parent: ViewGroup) : View.OnClickListener {
    @JvmField
    var inflated = false

    lateinit var containerView: View
    lateinit var desc: TextView
    lateinit var detail: TextView

    @JvmField
    var prop: PropInfoBean? = null

    @JvmField
    var hideTask: Runnable? = null

    override fun onClick(v: View) {
        GiftUtils.releaseQuietly(GiftPanelLocator.getGiftPanelComponent(parent))
        if (v.id != R.id.tv_detail) {
            return
        }
        val actUrl = prop?.mVItemInfo?.itemInfo?.actUrl
        if (!TextUtils.isEmpty(actUrl)) {
            val route = EncoderUtils.createWebProcessRoute()
            route.putStringExtra("url", actUrl)
            route.putBooleanExtra("extra_title_from_web", true)
            route.putBooleanExtra("require_token_first", true)
            route.navigate()
        }
    }

    /** Hides the banner. */
    class HideTask(@JvmField val holder: PropBannerHolder) : Runnable {
        override fun run() {
            if (holder.inflated) {
                holder.containerView.visibility = View.GONE
            }
        }
    }
}
