/*
 * Runs one of four UI actions chosen by an integer kind. The untyped target is cast to the type
 * that kind needs, and a mismatched target throws ClassCastException. Kinds 0 to 2 are handled
 * explicitly. Every other value, including negative ones, falls to the relation-binding branch.
 * The result is either Unit or an object built from the target.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.widget.Toast
import sg.dalvadex.live.account.AccountManagerActivity
import sg.dalvadex.live.deleteaccount.verifyaccount.VerifyAccountActivity
import sg.dalvadex.live.login.phone.fragment.LoginPhoneVerifyFragment
import sg.dalvadex.live.personal.primary.components.PersonalRelationComponent
import sg.dalvadex.live.setting.report.SettingBtnClickReporter

class ActionFunction(
    private val target: Any,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        val kind = this.kind
        val target = this.target
        when (kind) {
            // Reports the click first, then opens VerifyAccountActivity only when the network is
            // connected. Otherwise it shows a short toast.
            0 -> {
                val activity = target as AccountManagerActivity
                SettingBtnClickReporter.report("5")
                if (!NetworkStateUtil.isNetworkConnected()) {
                    ToastUtils.showToastByResId(R.string.zm, Toast.LENGTH_SHORT)
                } else {
                    activity.startActivity(Intent(activity, VerifyAccountActivity::class.java))
                }
                return Unit
            }
            1 -> {
                return MultiQueueBtnItem(target as FlowSource)
            }
            2 -> {
                val arguments = (target as LoginPhoneVerifyFragment).arguments
                // Falls back to 1 both when the fragment has no arguments and when the "source"
                // key is missing.
                return arguments?.getInt("source", 1) ?: 1
            }
            else -> {
                val personalRelationComponent = target as PersonalRelationComponent
                // Looks up the relation item inside the personal-info root view and binds it. If
                // the view is missing, the binding call decides what happens.
                return PersonRelationBinding.bind(personalRelationComponent.support.personalInfo.rootView.findViewById(R.id.item_relation))
            }
        }
    }
}
