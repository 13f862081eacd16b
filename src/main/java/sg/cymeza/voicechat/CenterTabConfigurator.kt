package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import sg.dalvadex.live.gift.newpanel.GiftPanelCenterView

/** Gives each tab of the gift panel's center strip a title view named after its gift tab. */
class CenterTabConfigurator(@JvmField val centerView: GiftPanelCenterView, @JvmField val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.customView = LayoutInflater.from(tab.view.context).inflate(R.layout.n0, tab.view, false)
        tab.customView?.findViewById<TextView>(R.id.tv_gift_panel_tab_item_title)?.text =
            centerView.adapter?.getTab(position)?.tabName ?: ""
        GiftPanelCenterView.updateTabStyle(tab, centerView.viewPager?.currentItem == position)
    }
}
