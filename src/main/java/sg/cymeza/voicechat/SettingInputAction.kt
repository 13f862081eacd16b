package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import sg.dalvadex.live.personal.third.input.BaseSettingInfoInputFragment
import sg.dalvadex.live.personal.third.input.ProfileInputResultParam
import sg.dalvadex.live.setting.blacklist.BlacklistAdapter
import sg.dalvadex.live.setting.blacklist.BlacklistViewModel

/**
 * Click actions of setting screens; [kind] selects which. Kind 1: the button of a blacklist row,
 * reported to the [target] BlacklistAdapter with the row's item [arg]. Kind 0: the confirm button
 * of the [target] BaseSettingInfoInputFragment, whose binding is [arg]: the typed text goes back
 * to the profile page that opened the editor (RESULT_OK, "key_result_profile_input_param") and
 * the editor closes.
 */
class SettingInputAction(private val kind: Int, private val target: Any, private val arg: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (target as BaseSettingInfoInputFragment).activity?.run {
                val input = (arg as InputBinding).editInputContent.text.toString()
                setResult(Activity.RESULT_OK, Intent().putExtra("key_result_profile_input_param", ProfileInputResultParam(input)))
                finish()
            }
            1 -> (target as BlacklistAdapter).onItemButtonClick(arg as BlacklistViewModel.UserItem)
            else -> {}
        }
    }
}
