package sg.cymeza.voicechat

import com.google.android.material.tabs.TabLayout
import sg.dalvadex.live.gift.newpanel.GiftPanelCenterView

/** Restyles the center strip's tabs on selection and records the selected tab's name. */
class CenterTabSelectedListener(@JvmField val centerView: GiftPanelCenterView) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        GiftPanelCenterView.updateTabStyle(tab, true)
        GiftTabStatReporter.giftTabName = centerView.adapter?.getTab(tab.position)?.tabName ?: ""
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        GiftPanelCenterView.updateTabStyle(tab, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
