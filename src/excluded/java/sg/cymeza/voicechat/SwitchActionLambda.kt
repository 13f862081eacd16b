package sg.cymeza.voicechat

import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment

import android.content.Intent


import sg.dalvadex.live.account.AccountManagerActivity
import sg.dalvadex.live.personal.third.setting.PersonalSettingActivity
import sg.dalvadex.live.setting.report.SettingBtnClickReporter

// Runs one of several deferred actions on target, chosen by kind.
class SwitchActionLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {
    /**
     * The kind value picks the branch, and target must be the type that branch casts to, or a
     * ClassCastException is thrown. Screens dispatch 3 and 6 here; other kinds do nothing.
     */
    override fun invoke(): Any? = when (kind) {
        // The capture button of the eye-match photo page.
        3 -> (target as EyeMatchCaptureFragment).capturePhoto()
        6 -> {
            val activity = target as PersonalSettingActivity
            SettingBtnClickReporter.report("6")
            activity.startActivity(Intent(activity, AccountManagerActivity::class.java))
            Unit
        }
        else -> {}
    }
}
