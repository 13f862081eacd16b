/*
 * Supplies a fragment pager with fragments from a fixed list and with titles from three string
 * resources keyed by position.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class TabPagerAdapter(
    private val pages: List<Fragment>,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapterBase(fragmentManager) {

    /**
     * Titles exist only for positions 0 to 2, so getPageTitle returns null for any other position,
     * such as a fourth page.
     */
    private val titles = mapOf(
        0 to NewResourceUtils.getString(R.string.a29),
        1 to NewResourceUtils.getString(R.string.a2b),
        2 to NewResourceUtils.getString(R.string.a2_)
    )

    override fun getItem(position: Int): Fragment {
        // A position past the end yields a fresh empty Fragment instead of an exception.
        return pages.getOrNull(position) ?: Fragment()
    }

    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    /**
     * The count follows pages, not titles, so a list of more than three fragments yields untitled
     * tabs.
     */
    override fun getCount(): Int = pages.size
}
