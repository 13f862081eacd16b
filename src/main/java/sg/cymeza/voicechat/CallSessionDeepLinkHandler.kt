/*
 * Refuses a call deep link with error 17 while a call session is active, or while the eye match
 * setting screen is on top and matching. In every other case it returns ignored.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.call.session.CallSessionManager
import sg.dalvadex.live.deeplink.handler.DeepLinkBaseHandler
import sg.dalvadex.live.match.eye.setting.EyeMatchSettingActivity

class CallSessionDeepLinkHandler : DeepLinkBaseHandler() {

    override fun handle2(pack: LinkSession): Result2 {
        val stateMachine = CallSessionManager.stateMachine
        if (stateMachine.isActive) {
            val reason = "call session valid: ${stateMachine.currentCall?.startParam}"
            return error(17, reason)
        }

        // The matching check runs only when the current activity is the eye match setting screen,
        // whose view model is read from that activity's store.
        val activity = CompatBaseActivity.getCurrent()
        if (activity is EyeMatchSettingActivity) {
            val settingViewModel =
                androidx.lifecycle.ViewModelProvider(activity).get(EyeMatchSettingViewModel::class.java)
            if (settingViewModel.matching) {
                val reason = "eye match is matching"
                return error(17, reason)
            }
        }

        return ignored("No valid CallSession here")
    }

}
