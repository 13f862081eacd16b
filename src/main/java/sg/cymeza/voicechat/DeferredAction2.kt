/*
 * Wraps a receiver and an integer action id as a no-argument function, so one class can stand for
 * several deferred actions across screens. Calling it runs the branch for that id against the
 * receiver and returns that branch's value, or Unit.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import sg.dalvadex.live.match.eye.setting.EyeMatchSettingActivity

import sg.dalvadex.live.login.phone.fragment.LoginPhonePasswordFragment
import sg.dalvadex.live.personal.primary.ProfileEditReport
import sg.dalvadex.live.personal.second.profileedit.component.ProfileImageComponent
import sg.dalvadex.live.personal.third.selectgender.SettingGenderActivity
import sg.dalvadex.live.ranking.room.GuestContributionDialog
import sg.dalvadex.live.room.detail.RoomDetailDialog
import sg.dalvadex.live.search.fragment.BaseSearchListFragment

class DeferredAction2(val receiver: Any, val actionId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        val target = receiver
        // Each branch casts receiver to the type it needs, so an id paired with the wrong receiver
        // type throws ClassCastException when invoked.
        return when (actionId) {
            0 -> (target as PanelAdapterHolder).panelComponent3.let { MultiMicHeaderController(it) }
            1 -> Unit
            // Yields 0 when the fragment has no arguments or the key is absent.
            2 -> (target as LoginPhonePasswordFragment).arguments?.getInt("pwd_scene", 0) ?: 0
            3 -> {
                (target as ImageViewHolder2).onItemClick?.invoke()
                Unit
            }
            4 -> {
                val component = target as ProfileImageComponent
                ProfileEditReport.report(1, 9)
                val activity = component.getCompatActivity()
                // The ban check runs in the activity's lifecycle scope, so it is cancelled with
                // that lifecycle, and the setting screen opens only when the check returns true.
                activity.lifecycleScope.launch {
                    if (EyeMatchHelper.checkEyeMatchBanInfo()) {
                        EyeMatchSettingActivity.Launcher.start(activity, 2)
                    }
                }
                Unit
            }
            5 -> (target as SettingGenderActivity).updateGenderSelection(1)
            // Yields -1 when the dialog has no arguments.
            6 -> (target as GuestContributionDialog).arguments?.getInt("uid") ?: -1
            7 -> RoomDetailDialog.invokeReportForAdmin(target as RoomDetailDialog)
            8 -> (target as BaseSearchListFragment).arguments?.getBoolean("is_history") ?: false
            else -> {
                (target as MediaSdkProxy).callback.release()
                Unit
            }
        }
    }
}
