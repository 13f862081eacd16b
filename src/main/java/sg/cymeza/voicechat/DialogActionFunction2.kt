/*
 * Runs one of nine zero-argument actions, chosen by kind, on target, which must be of the type
 * that branch casts to or invoke throws ClassCastException. Some branches return a value, such as
 * a label string, the result of a static helper or a newly built callback object. The others only
 * have side effects and return Unit. Any kind above 8, and any negative kind, falls to the
 * DailyCheckInDialog branch. The only state is the two fields set at construction, so each
 * instance always runs the same action.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.ContextWrapper
import sg.dalvadex.live.impeach.ImpeachReportPictureDialog
import sg.dalvadex.live.information.dialog.GenderSelectDialog
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper
import sg.dalvadex.live.match.lbs.LbsMatchSettingDialog
import sg.dalvadex.live.micconnect.multiV2.PanelModelTabFragment
import sg.dalvadex.live.personal.third.setting.PersonalSettingActivity
import sg.dalvadex.live.setting.report.SettingBtnClickReporter
import sg.dalvadex.live.sign.DailyCheckInDialog

class DialogActionFunction2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val self = target as MultiRoomThemeMicNumItem
                val type = self.type
                // Only types 0 and 3 have a resource label. For example, type 3 resolves
                // R.string.yy and type 1 gives the literal "Unknown".
                if (type == 0 || type == 3) {
                    val resId = if (type == 0) R.string.yw else R.string.yy
                    // If NewResourceUtils.getString throws any Exception, the same resource id is
                    // read through AppUtils4.getString2 instead, so a string is still returned.
                    return try {
                        NewResourceUtils.getString(resId)
                    } catch (e: Exception) {
                        AppUtils4.getString2(resId)
                    }
                } else {
                    return "Unknown"
                }
            }
            1 -> {
                val self = target as DeleteAccountVerifyFragment
                LogFacade.info(self.logTag, "onNextButtonClick: onOpSuccess: 验证码认证成功")
                // The verifying flag is cleared before the host is told, so the fragment is
                // already out of its verifying state when onVerifySuccess runs.
                self.verifying = false
                self.getVerifyHost().onVerifySuccess()
                return Unit
            }
            2 -> {
                val dialog = target as ImpeachReportPictureDialog
                return ImpeachReportPictureDialog.onResetClick(dialog)
            }
            3 -> {
                val dialog = target as GenderSelectDialog
                return GenderSelectDialog.submitGenderSelection(dialog)
            }
            4 -> {
                val dialog = target as LbsMatchSettingDialog
                dialog.onSkipClicked()
                return Unit
            }
            5 -> {
                val fragment = target as PanelModelTabFragment
                return PanelModelTabFragment.onAllowJoinWaitListToggled(fragment)
            }
            6 -> {
                val viewModel = target as PersonalUserInfoViewModel
                // This builds and returns a new UserInfoCallback bound to this view model. It does
                // not invoke it.
                return viewModel.UserInfoCallback()
            }
            7 -> {
                val activity = target as PersonalSettingActivity
                SettingBtnClickReporter.report("4")
                // The click is reported before navigating. The route then gets the page url, a
                // title from the activity's resources and extra_title_from_web, and navigate() is
                // called only after all three extras are set.
                val route = EncoderUtils.createWebProcessRoute()
                route.putStringExtra("url", "https://pages.example/live/pages/other/contract-center/index.html?id=about_us_100")
                route.putStringExtra("title", activity.getString(R.string.ajh))
                route.putBooleanExtra("extra_title_from_web", true)
                route.navigate()
                return Unit
            }
            8 -> {
                val banner = target as SpecialPackagesBanner
                val rootView = banner.rootView
                val context = rootView.getContext()
                var current: Context? = context
                var found: CompatBaseActivity<*>? = null
                // Unwrap ContextWrappers until the hosting activity is reached
                while (true) {
                    if (current is CompatBaseActivity<*>) {
                        found = current
                        break
                    } else if (current is ContextWrapper) {
                        current = current.baseContext
                    } else {
                        break
                    }
                }
                val activity = found
                // If the wrapper chain holds no CompatBaseActivity, for example when it ends at a
                // plain Context, no dialog is shown and Unit is still returned.
                if (activity != null) {
                    val fetchJob = RechargeBundleHelper.fetchJob
                    val fragmentManager = activity.supportFragmentManager
                    // The recharge dialog is shown through the found activity's
                    // supportFragmentManager, with source argument "3".
                    RechargeBundleHelper.showRechargeBundleDialog(fragmentManager, "3")
                }
                return Unit
            }
            else -> {
                // A tap outside the content or on close: reported like the close button, then dismissed.
                val dialog = target as DailyCheckInDialog
                dialog.report("3", "5")
                dialog.dismiss()
                return Unit
            }
        }
    }
}
