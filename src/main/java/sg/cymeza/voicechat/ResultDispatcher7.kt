package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.component.multiroomtheme.theme.MultiRoomThemeFragment

/**
 * Merged observer/callback. Kind 1: the theme fragment's tab list arrived, so the pager shows one
 * page per tab type. Kind 3 (LoginPhonePinCodeFragment's options dialog) has no body in the first commit.
 */
class ResultDispatcher7(private val target: Any, private val kind: Int) : Observer<Any?>, (Boolean) -> Unit {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val tabs = value as? List<Int> ?: emptyList()
                (target as MultiRoomThemeFragment).pagerAdapter?.result = tabs
            }
        }
    }

    override fun invoke(confirmed: Boolean) {
    }
}
