package sg.cymeza.voicechat

import androidx.viewpager2.widget.ViewPager2
import sg.dalvadex.live.gift.newpanel.GiftPanelCenterView

/** Tracks the center pager's current tab and records it for the gift stats. */
class CenterPageChangeCallback(@JvmField val centerView: GiftPanelCenterView) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        centerView.tabChanged = centerView.currentTab != position
        centerView.currentTab = position
        val tab = centerView.adapter?.getTab(position) ?: return
        GiftTabStatReporter.subGiftTabId = tab.tabId.toString()
        GiftTabStatReporter.giftTabName = tab.tabName ?: ""
    }
}
