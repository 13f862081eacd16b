package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.gift.newpanel.GiftPanelView
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper

/** A tap on the gift panel's bundle header opens the recharge bundle dialog. */
class GiftHeaderClickListener(@JvmField val panelView: GiftPanelView, @JvmField val host: ComponentHost) : View.OnClickListener {
    override fun onClick(v: View) {
        GiftUtils.releaseQuietly(panelView.controller)
        RechargeBundleHelper.showRechargeBundleDialog(host.supportFragmentManager, "3")
    }
}
