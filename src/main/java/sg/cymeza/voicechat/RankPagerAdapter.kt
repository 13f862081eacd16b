/*
 * Pages three RoomContributionRankFragment tabs that differ only by the tab_rank_time_type
 * argument, 1, 2 or 3. Titles are resolved once, when the adapter is built. setPrimaryItem keeps a
 * reference to the page currently shown.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import sg.dalvadex.live.ranking.room.RoomContributionRankFragment

class RankPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * Each title tries NewResourceUtils first and falls back to ResourceUtils if that throws.
     * Position matches list order, so position 1 is time type 2.
     */
    private val tabTitles = arrayListOf(
        1 to try {
            NewResourceUtils.getString(R.string.a8m)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.a8m)
        },
        2 to try {
            NewResourceUtils.getString(R.string.ae_)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.ae_)
        },
        3 to try {
            NewResourceUtils.getString(R.string.aaf)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.aaf)
        },
    )

    /**
     * This is null until a page becomes primary, or when the primary object is not a
     * RoomContributionRankFragment.
     */
    var rankFragment: RoomContributionRankFragment? = null

    override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
        rankFragment = any as? RoomContributionRankFragment
        super.setPrimaryItem(container, position, any)
    }

    /**
     * Each call makes a new fragment. For example, position 2 gets time type 3 and the title from
     * R.string.aaf.
     */
    override fun getItem(position: Int): Fragment {
        val fragment = RoomContributionRankFragment()
        val bundle = Bundle()
        bundle.putInt("tab_rank_time_type", tabTitles[position].first)
        fragment.arguments = bundle
        return fragment
    }

    override fun getPageTitle(position: Int) = tabTitles[position].second

    override fun getCount() = tabTitles.size
}
