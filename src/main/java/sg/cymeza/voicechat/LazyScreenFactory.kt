/*
 * Runs one deferred UI action chosen by ordinal, casting provider to the type that branch expects.
 * A provider of the wrong type throws ClassCastException. Branches 0, 2, 7 and the fallback return
 * their callee's result, and the rest return Unit after their side effects.
 */
package sg.cymeza.voicechat

import kotlin.Unit
import sg.cymeza.voicechat.core.base.DialogBuilder as CommonDialogBuilder
import sg.dalvadex.live.information.dialog.GenderSelectDialog
import sg.dalvadex.live.match.lbs.LbsMatchSettingDialog
import sg.dalvadex.live.personal.primary.ProfileEditReport
import sg.dalvadex.live.personal.second.profileedit.component.ProfileRealPersonComponent
import sg.dalvadex.live.personal.third.setting.PersonalSettingActivity
import sg.dalvadex.live.setting.report.SettingBtnClickReporter
import sg.dalvadex.live.sign.DailyCheckInDialog
import sg.dalvadex.live.widget.picker.dialog.HeightDialog

/**
 * Lazy provider that selects dialog or mode based on feature flags.
 */
class LazyScreenFactory(val provider: Any?, val ordinal: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Any ordinal outside 0 to 7, negatives included, falls to the else branch and needs a
        // HeightDialog provider.
        when(ordinal){
            0 -> {
                val listener = provider as LinkdStatListener
                // The listener's provider flag picks the result: true builds a new
                // LinkdStatListenerImpl, and false builds a new LinkdConnectionRegistrar.
                return if(listener.provider.value) LinkdStatListenerImpl() else LinkdConnectionRegistrar()
            }
            1 ->{
                val owner = provider as AccountSettingsActivity
                ToastUtils.showToastByResId(R.string.a03, 0)
                // The toast is shown before the host finishes, so the message still appears as the
                // screen closes.
                owner.host.finish()
                return Unit
            }
            2 -> return GenderSelectDialog.selectFemaleGender(provider as GenderSelectDialog)

            3 -> {
                (provider as LbsMatchSettingDialog).onSkipClicked()
                return Unit
            }
            4 ->{
                val component = provider as ProfileRealPersonComponent
                ProfileEditReport.report(1, 2)
                YYLog.info("ProfileRealPersonComponent#", "gotoCertify")
                val fragmentManager = component.getCompatActivity().supportFragmentManager
                val activity = component.getCompatActivity()
                // A failed export load is logged and becomes null, so verification is skipped
                // instead of crashing.
                val verifyExports = try {
                    ExportsLoader.load(VerifyExports::class.java)
                } catch (e: Exception) {
                    LogUtils.errorWithMessage("loadExports fail by ", e.message, "VerifyProcessModule#")
                    null
                }
                verifyExports?.startVerify(fragmentManager, activity, 2)
                return Unit
            }
            5 -> {
                val activity = provider as PersonalSettingActivity
                SettingBtnClickReporter.report("7")
                val builder = CommonDialogBuilder(activity, "PersonalSettingActivity-logout")
                builder.message(ResourceUtils.getString(R.string.cr))
                builder.positiveText(R.string.a68)
                // Logout runs only through the positive-button listener. The dialog is shown on
                // the activity's own fragment manager.
                builder.onPositiveClick = LogoutDialogListener(activity)
                builder.build().show(activity.supportFragmentManager)
                return Unit
            }
            6 ->{
                val entry = provider as WebCarouselEntry
                // Without network the URL is simply not loaded, and the branch still returns Unit.
                if (NetworkUtils.isNetworkAvailable()) {
                    entry.webDelegate.loadUrl(entry.url)
                }
                return Unit
            }
            7 ->{
                return DailyCheckInDialog.onConfirmClick(provider as DailyCheckInDialog)
            }
            else ->{
                return HeightDialog.show0(provider as HeightDialog)
            }
        }
    }
}
