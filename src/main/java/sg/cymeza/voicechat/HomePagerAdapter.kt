/*
 * Supplies the four fragments of the home ViewPager and records which fragment is live at each
 * position. getItem builds a new fragment for a position, and instantiateItem stores the resulting
 * instance in fragments. destroyItem clears that slot again, and getFragmentAt reads it without
 * throwing. TAB_INDEXES maps tab names to the same positions getItem uses.
 */
package sg.cymeza.voicechat

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.yy.iheima.CompatBaseFragment
import com.yy.iheima.tab.LazyLoaderFragment
import sg.dalvadex.live.home.tab.home.HomeTabFragment
import sg.dalvadex.live.home.tab.me.MeTabFragment
import sg.dalvadex.live.home.tab.message.MessageTabFragment
import sg.dalvadex.live.home.tab.room.RoomTabFragment

class HomePagerAdapter(fm: androidx.fragment.app.FragmentManager) :
    androidx.fragment.app.FragmentStatePagerAdapter(fm) {
    /**
     * Indexed by pager position. An entry is null until instantiated or after it is destroyed.
     */
    val fragments = ArrayList<CompatBaseFragment<*>?>()
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The cast throws if the pager returns a fragment that is not a CompatBaseFragment.
        val obj = super.instantiateItem(container, position) as CompatBaseFragment<*>
        LogFacade.debug("HomePagerAdapter", "instantiate item $obj")
        // Pads with nulls so the slot exists. For example, position 2 on an empty list adds three
        // entries.
        while (fragments.size <= position) {
            fragments.add(null)
        }
        fragments[position] = obj
        return obj
    }

    override fun getItem(position: Int): Fragment {
        // Position 1 gives RoomTabFragment, 2 gives MessageTabFragment and 3 gives MeTabFragment,
        // each marked for lazy loading. Position 0 and any other value give a plain
        // HomeTabFragment.
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position != 3) {
                        return HomeTabFragment()
                    }
                    val meTabFragment = MeTabFragment()
                    LazyLoaderFragment.LazyLoadArguments.markLazyLoad(meTabFragment)
                    return meTabFragment
                }
                val messageTabFragment = MessageTabFragment()
                LazyLoaderFragment.LazyLoadArguments.markLazyLoad(messageTabFragment)
                return messageTabFragment
            }
            val roomListFragment = RoomTabFragment()
            LazyLoaderFragment.LazyLoadArguments.markLazyLoad(roomListFragment)
            return roomListFragment
        }
        return HomeTabFragment()
    }

    fun getFragmentAt(position: Int): Fragment? {
        // Out-of-range positions, including negative ones, give null instead of an exception.
        return if (position < 0 || position >= fragments.size) null else fragments[position]
    }

    override fun getCount(): Int {
        return 4
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        try {
            super.destroyItem(container, position, `object`)
            // The slot is cleared only after super succeeds. Any exception, including
            // IndexOutOfBounds for a position never recorded, is logged and swallowed.
            fragments[position] = null
        } catch (e: Exception) {
            YYLog.info("HomePagerAdapter", "destroyItem error :$e")
        }
    }

    companion object {
        /**
         * Keys map to the positions handled in getItem.
         */
        @JvmField
        val TAB_INDEXES: Map<String, Int> = mapOf(
                "match" to 0,
                "room" to 1,
                "message" to 2,
                "me" to 3
        )
    }
}
