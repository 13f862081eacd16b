/*
 * Restyles tabs of a RegionRankFragment as selection changes: an unselected tab gets colour v1 in
 * normal weight, and a selected one gets v7 in bold. After a selection, a FragmentActionRunnable
 * of kind 3 for the fragment is posted to run 50 ms later. Reselecting a tab neither restyles it
 * nor posts anything.
 */
package sg.cymeza.voicechat

import com.google.android.material.tabs.TabLayout
import sg.dalvadex.live.ranking.room.RegionRankFragment

class RegionTabListener(@JvmField val fragment: RegionRankFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val color = ResourceHelper.getColor(R.color.v1)
        RegionRankFragment.styleTab(fragment, tab, color, bold = false)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val color = ResourceHelper.getColor(R.color.v7)
        RegionRankFragment.styleTab(fragment, tab, color, bold = true)
        val rankFragment = fragment
        // This runs 50 ms later on the root view, and is skipped entirely if binding is null.
        rankFragment.binding?.root?.postDelayed(FragmentActionRunnable(rankFragment, 3), 50)
    }
}
