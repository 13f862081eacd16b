package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.component.multiroomtheme.theme.MultiRoomThemeFragment

/** Observer of the theme fragment; kind 0 reloads the theme list when the room's theme configs change. */
internal class ThemeConfigObserver(private val fragment: MultiRoomThemeFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> fragment.loadData2()
        }
    }
}
