package sg.cymeza.voicechat

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData
import sg.dalvadex.live.aidl.UserInfoStruct
import unnamed.IntLogger

class GuestContributionUserInfoListener(private val viewModel: GuestContributionViewModel) :
    UserInfoCallback7 {
    override fun onError(errorCode: Int) {
        IntLogger.log("queryUserInfo onFail: ", errorCode, "GuestContributionViewModel")
    }

    override fun onQuerySuccess(userInfoCacheData: AbsCacheData) {
        // The cast requires this query's data to be a UserInfoStruct. Errors are only logged and
        // emit no event.
        val userInfo =
            userInfoCacheData as UserInfoStruct
        LogUtils.info("GuestContributionViewModel", "queryUserInfo onSuccess")
        BaseViewModel.Companion.emitValue(viewModel.events, userInfo)
    }
}
