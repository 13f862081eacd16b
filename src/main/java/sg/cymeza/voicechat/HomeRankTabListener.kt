/*
 * Forwards TabLayout selection changes to HomeRankActivity.styleTab with the tab, a colour and a
 * selected flag; reselecting a tab changes nothing.
 */
package sg.cymeza.voicechat

import com.google.android.material.tabs.TabLayout
import sg.dalvadex.live.ranking.home.HomeRankActivity

/**
 * Restyles the tabs of the HomeRankActivity when their selection changes
 */
class HomeRankTabListener(@JvmField val activity: HomeRankActivity) : TabLayout.OnTabSelectedListener {
    /**
     * Selected tabs use R.color.no with true, unselected ones R.color.v7 with false.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        HomeRankActivity.styleTab(activity, tab, ResourceHelper.getColor(R.color.no), true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        HomeRankActivity.styleTab(activity, tab, ResourceHelper.getColor(R.color.v7), false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
