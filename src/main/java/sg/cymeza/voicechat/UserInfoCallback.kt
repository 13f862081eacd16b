/*
 * Receives user info lookups for a UserInfoViewModel: a success is logged and pushed into its
 * userInfo live data, and a failure is only logged. onResult and onError forward to onSuccess and
 * onFail.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData
import sg.dalvadex.live.aidl.UserInfoStruct

class UserInfoCallback(
    val viewModel: UserInfoViewModel
) : UserInfoResultListener, UserInfoCallback7 {

    override fun onSuccess(v: AbsCacheData) {
        // The cast throws if the cache data is not a UserInfoStruct.
        val lStruct = v as UserInfoStruct
        val lv = viewModel
        LogFacade.info(
            UserInfoViewModel.TAG, "userInfoCallBack onSuccess, name:${lStruct.name}, displayId:${lStruct.displayId}, headUrl:${lStruct.myDisplayHeadUrl()}, gender:${lStruct.gender}, birthday:${lStruct.birthday}"
        )
        BaseViewModel.emitValue(lv.userInfo, lStruct)
    }

    override fun onFail(v: Int) {
        YYLog.error(
            UserInfoViewModel.TAG, "userInfoCallBack onFail code: $v"
        )
    }

    override fun onResult(t: UserInfoStruct) = onSuccess(t)

    override fun onError(i: Int) = onFail(i)
}
