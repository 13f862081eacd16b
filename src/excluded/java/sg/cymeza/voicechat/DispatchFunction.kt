package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.component.multiroomtheme.theme.MultiRoomThemeFragment
import sg.dalvadex.live.widget.listpage.LoadState

/**
 * 事件回调. Type 2 shows a theme tab's load state on its MultiRoomThemeFragment; the other types
 * of this callback are handled inline by their screens now and do nothing here.
 */
class DispatchFunction(private val target: Any?, private val type: Int) : Function1<Any?, Any?>, Observer<Any?> {
    override fun invoke(available: Any?): Any? = when (type) {
        2 -> {
            val fragment = target as MultiRoomThemeFragment
            val loadState = available as LoadState
            LogFacade.debug("MultiRoomThemeFragment", "observeLiveData() loadState:$loadState")
            fragment.showLoadState(loadState)
            Unit
        }
        else -> Unit
    }

    override fun onChanged(value: Any?) {
        invoke(value)
    }
}
