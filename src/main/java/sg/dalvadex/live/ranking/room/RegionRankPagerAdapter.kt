/*
 * Builds one RegionRankFragment page for each tab entry and tracks which page is currently shown.
 * The Int in each tab chooses the fragment's type and the String is the page title, so the tab
 * list's order and size set the pager's pages.
 */
package sg.dalvadex.live.ranking.room

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class RegionRankPagerAdapter(fm: FragmentManager, private val tabs: List<Pair<Int, String>>, private val regionCode: Int, private val regionType: Int) : FragmentPagerAdapter(fm) {

    var currentFragment: RegionRankFragment? = null

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // Holds the visible fragment, or null if the page is not a RegionRankFragment.
        currentFragment = `object` as? RegionRankFragment
        super.setPrimaryItem(container, position, `object`)
    }

    override fun getItem(position: Int): Fragment {
        // Types 1 to 3 pass through unchanged, and any other value, such as 0 or 7, becomes type
        // 4.
        val tabType = when (tabs[position].first) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 4
        }
        return RegionRankFragment.Factory.newInstance(tabType, regionCode, regionType)
    }

    override fun getPageTitle(position: Int): CharSequence = tabs[position].second

    override fun getCount(): Int = tabs.size


}
