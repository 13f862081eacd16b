package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import sg.dalvadex.live.personal.fourth.privacy.PrivacyActivity
import sg.dalvadex.live.personal.fourth.privacy.PrivacyLaunchParam
import sg.dalvadex.live.personal.third.setting.PersonalSettingActivity
import sg.dalvadex.live.setting.report.SettingBtnClickReporter

// Shared Function0 whose work is picked by kind.
class DispatchFunction03(
    val target: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Each kind casts target to a different type, so a mismatched target throws
     * ClassCastException.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Mic-number types other than 0 and 3 return the literal "Unknown" without any resource
                // lookup.
                val resId = when ((target as MultiRoomThemeMicNumItem).type) {
                    0 -> R.string.yv
                    3 -> R.string.yx
                    else -> return "Unknown"
                }
                // Falls back to ResourceUtils when NewResourceUtils throws.
                return try {
                    NewResourceUtils.getString(resId)
                } catch (e: Exception) {
                    ResourceUtils.getString(resId)
                }
            }
            5 -> {
                val context: Context = target as PersonalSettingActivity
                SettingBtnClickReporter.report("2")
                val intent = Intent(context, PrivacyActivity::class.java)
                intent.putExtra("key_launch_privacy", PrivacyLaunchParam())
                context.startActivity(intent)
                return Unit
            }
            else -> return Unit
        }
    }
}
