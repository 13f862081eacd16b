/*
 * Passes a successful user-info query to GuestContributionViewModel by emitting the UserInfoStruct
 * on its events, and logs the error code of a failed query under the same tag.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import unnamed.IntLogger

class GuestContributionUserInfoListener(private val viewModel: GuestContributionViewModel) :
    UserInfoCallback7 {
    override fun onError(errorCode: Int) {
        IntLogger.log("queryUserInfo onFail: ", errorCode, "GuestContributionViewModel")
    }

    // Errors are only logged and emit no event.
    override fun onResult(userInfo: UserInfoStruct) {
        LogUtils.info("GuestContributionViewModel", "queryUserInfo onSuccess")
        BaseViewModel.Companion.emitValue(viewModel.events, userInfo)
    }
}
