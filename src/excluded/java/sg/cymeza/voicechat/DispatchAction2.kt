package sg.cymeza.voicechat

import android.content.Intent
import sg.dalvadex.live.information.dialog.BirthdayInfoDialog
import sg.dalvadex.live.match.lbs.LbsMatchSettingDialog
import sg.dalvadex.live.personal.primary.components.PersonalNewTopComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileHeightComponent
import sg.dalvadex.live.personal.third.selectgender.SettingGenderActivity
import sg.dalvadex.live.search.fragment.BaseSearchListFragment

/**
 * Several no-argument actions in one class.
 * Each [caseIndex] selects the action run on [target]:
 *
 * 0: JoinErrorViewModel
 * 1: UserInfoViewModel
 * 2: BirthdayInfoDialog
 * 3: LbsMatchSettingDialog
 * 4: Runnable
 * 5: PersonalNewTopComponent
 * 6: ProfileHeightComponent
 * 7: SettingGenderActivity
 * 8: BaseSearchListFragment
 * else: MediaSdkProxy
 */
class DispatchAction2(
    private val target: Any,
    private val caseIndex: Int
) : () -> Any? {

    /**
     * The return value depends on the case: case 1 returns a listener, case 8 a string, and most
     * others Unit.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            1 -> {
                val userInfoVm = target as UserInfoViewModel
                // The listener is built and returned, not run.
                CacheUpdateListener(userInfoVm)
            }
            4 -> {
                val runnable = target as Runnable
                runnable.run()
                Unit
            }
            7 -> {
                val gdActivity = target as SettingGenderActivity
                val genderIndex = gdActivity.genderIndex
                val intent = Intent()
                intent.putExtra("key_select_index", genderIndex)
                // -1 is Activity.RESULT_OK. The chosen index is returned under "key_select_index".
                gdActivity.setResult(-1, intent)
                gdActivity.finish()
                Unit
            }
            else -> {}
        }
    }
}
