package sg.cymeza.voicechat

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import sg.dalvadex.live.gift.parcel.VParcelInfoBean

/** The more panel's top banner for the selected parcel: its description and a link to the parcel's page. */
class BaggageBannerHolder(@JvmField val parent: ViewGroup) : View.OnClickListener {
    @JvmField
    var activity: Activity? = null

    @JvmField
    var inflated = false

    lateinit var containerView: View
    lateinit var desc: TextView
    lateinit var detail: TextView
    lateinit var parcel: VParcelInfoBean

    @JvmField
    var hideTask: Runnable? = null

    override fun onClick(v: View) {
        GiftUtils.releaseQuietly(GiftPanelLocator.getGiftPanelComponent(parent))
        if (v.id != R.id.tv_detail || !this::parcel.isInitialized) {
            return
        }
        val actUrl = parcel.mVItemInfo?.itemInfo?.actUrl
        if (!TextUtils.isEmpty(actUrl)) {
            val route = EncoderUtils.createWebProcessRoute()
            route.putStringExtra("url", actUrl)
            route.putBooleanExtra("extra_title_from_web", true)
            route.putBooleanExtra("require_token_first", true)
            route.navigate()
        }
    }

    /** Hides the banner. */
    class HideTask(@JvmField val holder: BaggageBannerHolder) : Runnable {
        override fun run() {
            if (holder.inflated) {
                holder.containerView.visibility = View.GONE
            }
        }
    }
}
