package sg.cymeza.voicechat

import com.google.android.material.tabs.TabLayout
import sg.dalvadex.live.ranking.room.RegionRankFragment

class RegionTabListener(@JvmField val fragment: RegionRankFragment) : TabLayout.y {

    override fun z(tab: TabLayout.v) {

    }

    override fun x(tab: TabLayout.v) {
        val color = ResourceHelper.getColor(R.color.v1)
        RegionRankFragment.styleTab(fragment, tab, color, isSelected = false)
    }

    override fun y(tab: TabLayout.v) {
        val color = ResourceHelper.getColor(R.color.v7)
        RegionRankFragment.styleTab(fragment, tab, color, isSelected = true)
        val rankFragment = fragment
        // This runs 50 ms later on the content view, and is skipped entirely if binding or
        // contentView is null.
        rankFragment.binding?.contentView?.postDelayed(FragmentActionRunnable(rankFragment, 3), 50)
    }
}
