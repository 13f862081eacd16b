package sg.cymeza.voicechat

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import sg.dalvadex.live.component.multiroomtheme.theme.element.MultiRoomThemeElementFragment
import sg.dalvadex.live.component.multiroomtheme.theme.layout.MultiRoomThemeMicLayoutFragment

/** Pager of the multi-room theme sheet: one page per theme tab type (0 = atmosphere, 1..4 = element lists). */
@Suppress("DEPRECATION")
class ThemePagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    var result: List<Int>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = result?.size ?: 0

    override fun getItem(position: Int): Fragment {
        val type = typeAt(position) ?: 0
        val fragment = if (type == 4) MultiRoomThemeMicLayoutFragment() else MultiRoomThemeElementFragment()
        fragment.arguments = bundleOf("key_type" to type)
        return fragment
    }

    override fun getItemPosition(item: Any): Int = PagerAdapter.POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence? {
        val resId = when (typeAt(position)) {
            0 -> R.string.multi_room_theme_tab_atmosphere
            1 -> R.string.multi_room_theme_tab_type1
            2 -> R.string.multi_room_theme_tab_type2
            3 -> R.string.multi_room_theme_tab_type3
            4 -> R.string.multi_room_theme_tab_mic_layout
            else -> return null
        }
        return ResourceHelper.getString(resId)
    }

    fun typeAt(position: Int): Int? = result?.getOrNull(position)

    fun getItemIdAt(position: Int): Int? = typeAt(position)

    fun getSubTabId(position: Int): Int? = typeAt(position)

    fun getThemeIdAt(position: Int): Int? = typeAt(position)
}
