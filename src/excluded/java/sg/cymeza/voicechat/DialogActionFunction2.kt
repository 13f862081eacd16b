package sg.cymeza.voicechat

import sg.dalvadex.live.personal.third.setting.PersonalSettingActivity
import sg.dalvadex.live.setting.report.SettingBtnClickReporter
import sg.dalvadex.live.sign.DailyCheckInDialog

/**
 * kind picks the branch, and target must be the type that branch casts to, or invoke throws
 * ClassCastException. Any kind outside 0 to 8 falls through to the DailyCheckInDialog branch.
 */
class DialogActionFunction2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val self = target as MultiRoomThemeMicNumItem
                val type = self.type
                // Only types 0 and 3 have a label. Every other type returns the literal "Unknown".
                if (type == 0 || type == 3) {
                    val resId = if (type == 0) R.string.yw else R.string.yy
                    // If NewResourceUtils throws, the same resource id is looked up again through
                    // AppUtils4.
                    return try {
                        NewResourceUtils.getString(resId)
                    } catch (e: Exception) {
                        AppUtils4.getString2(resId)
                    }
                } else {
                    return "Unknown"
                }
            }
            6 -> {
                val viewModel = target as PersonalUserInfoViewModel
                return viewModel.UserInfoCallback()
            }
            7 -> {
                val activity = target as PersonalSettingActivity
                SettingBtnClickReporter.report("4")
                val route = EncoderUtils.createWebProcessRoute()
                route.putStringExtra("url", "https://pages.example/live/pages/other/contract-center/index.html?id=about_us_100")
                route.putStringExtra("title", activity.getString(R.string.ajh))
                route.putBooleanExtra("extra_title_from_web", true)
                route.navigate()
                return Unit
            }
            else -> return Unit
        }
    }
}
