package sg.cymeza.voicechat

import sg.dalvadex.live.login.page.LoginPageFragment
import sg.dalvadex.live.login.phone.LoginPhoneActivity
import sg.dalvadex.live.ranking.room.RoomContributionRankFragment

/**
 * caseId selects the target: 4 is the login page, which starts the login of the channel the user
 * picked; 8 is the room contribution ranking, whose refresh spinner follows the loading state.
 */
internal class ActionHandler(@JvmField val target: Any, @JvmField val caseId: Int) : CallbackFunction {

    override fun invoke(value: Any?) {
        when (caseId) {
            4 -> {
                val fragment = target as LoginPageFragment
                val action = value as? VisitorChannelViewModel.ChannelAction.SelectChannel ?: return
                val activity = fragment.loginActivity
                LogFacade.info(fragment.logTag, "select channel: ${action.type}")
                when (action.type) {
                    "phone" -> LoginPhoneActivity.Launcher.start(activity)
                    "facebook" -> LastLocationProvider.requestLocation(activity, true, null)
                    "google" -> {
                        val callback = object : StatusCallback {
                            override fun onStatus(statusCode: Int) {
                                LogFacade.info(fragment.logTag, "google login status: $statusCode")
                            }

                            override fun onMessage(statusMessage: String) {
                                LogFacade.info(fragment.logTag, "google login done")
                            }
                        }
                        val handler = GoogleLoginHandler(activity, true, callback)
                        with(LastLocationProvider) { handler.configure() }
                        LastLocationProvider.activeRequest = handler
                        handler.doAuth()
                    }
                    else -> LogFacade.warn(fragment.logTag, "unsupported channel: ${action.type}")
                }
            }
            8 -> {
                val fragment = target as RoomContributionRankFragment
                val loading = value as Boolean
                fragment.binding?.refreshLayout?.setRefreshing(loading)
            }
            else -> throw IllegalArgumentException("unknown case $caseId")
        }
    }
}
