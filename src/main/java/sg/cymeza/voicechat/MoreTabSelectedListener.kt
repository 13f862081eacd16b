package sg.cymeza.voicechat

import com.google.android.material.tabs.TabLayout
import sg.dalvadex.live.gift.newpanel.GiftMorePanelContentView
import sg.dalvadex.live.gift.newpanel.GiftPanelCenterView

/** Restyles the more panel's tabs when the selection moves. */
class MoreTabSelectedListener(@JvmField val contentView: GiftMorePanelContentView) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        GiftPanelCenterView.updateTabStyle(tab, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        GiftPanelCenterView.updateTabStyle(tab, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
