package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.component.multiroomtheme.theme.MultiRoomThemeFragment

/** Kind 0: the room's theme session changed state, so the theme fragment reloads its tabs. */
internal class ObserverDispatcher(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as MultiRoomThemeFragment).loadData2()
        }
    }
}
