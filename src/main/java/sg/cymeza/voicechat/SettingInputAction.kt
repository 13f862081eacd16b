package sg.cymeza.voicechat

import sg.dalvadex.live.setting.blacklist.BlacklistAdapter
import sg.dalvadex.live.setting.blacklist.BlacklistViewModel

/**
 * Click actions of setting screens; [kind] selects which. Kind 1: the button of a blacklist row,
 * reported to the [target] BlacklistAdapter with the row's item [arg]. Kind 0 (the confirm button
 * of BaseSettingInfoInputFragment) has no body in the first commit and does nothing.
 */
class SettingInputAction(private val kind: Int, private val target: Any, private val arg: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> (target as BlacklistAdapter).onItemButtonClick(arg as BlacklistViewModel.UserItem)
            else -> {}
        }
    }
}
