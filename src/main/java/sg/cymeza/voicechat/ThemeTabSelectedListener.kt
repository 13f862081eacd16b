package sg.cymeza.voicechat

import com.google.android.material.tabs.TabLayout
import sg.dalvadex.live.component.multiroomtheme.theme.MultiRoomThemeFragment

/** Styles the theme tabs: the selected tab's title bold on the selected background, the others plain. */
internal class ThemeTabSelectedListener(private val fragment: MultiRoomThemeFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        MultiRoomThemeFragment.setTabTitleStyle(tab, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        MultiRoomThemeFragment.setTabTitleStyle(tab, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
