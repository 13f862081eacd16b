/*
 * Builds three tabs at construction time, each pairing a time type with a localized title. Each
 * page is a new RegionRoomRankFragment whose arguments carry that time type together with the
 * adapter's rankType and isPreRank. setPrimaryItem keeps a reference to the page the pager
 * currently treats as primary.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import sg.dalvadex.live.ranking.room.RegionRoomRankFragment

// Pages of the region room ranking, one per time range tab.
class RankTabPagerAdapter(
    fm: FragmentManager,
    val rankType: Int,
    val isPreRank: Int
) : androidx.fragment.app.FragmentPagerAdapter(fm) {
    /**
     * Tab order fixes page order: position 0 is time type 1, position 1 is 7 and position 2 is 9.
     * Each title falls back to ResourceUtils if NewResourceUtils throws.
     */
    val tabs: ArrayList<Pair<Int, String>> = arrayListOf(
        Pair(
            1,
            try {
                NewResourceUtils.getString(R.string.a8m)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a8m)
            }
        ),
        Pair(
            7,
            try {
                NewResourceUtils.getString(R.string.ae_)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.ae_)
            }
        ),
        Pair(
            9,
            try {
                NewResourceUtils.getString(R.string.aaf)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.aaf)
            }
        )
    )
    /**
     * Stays null until the pager first sets a primary item, and becomes null again if that item is
     * not a RegionRoomRankFragment.
     */
    var currentFragment: RegionRoomRankFragment? = null

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position, so each
     * page's arguments are set once. For example, position 1 gives tab_rank_time_type 7.
     */
    override fun getItem(position: Int): Fragment {
        val entryTimeType = tabs[position].first
        return RegionRoomRankFragment().apply {
            arguments = Bundle().apply {
                putInt("isPreRank", this@RankTabPagerAdapter.isPreRank)
                putInt("tab_rank_type", this@RankTabPagerAdapter.rankType)
                putInt("tab_rank_time_type", entryTimeType)
            }
        }
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].second
    }

    /**
     * The fragment is recorded before the superclass updates the pager's primary item.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        currentFragment = `object` as? RegionRoomRankFragment
        super.setPrimaryItem(container, position, `object`)
    }
}
