/*
 * Queries the full profile of one user. If the result map holds that id, the info is emitted to
 * the view model's pendingEvents; otherwise only a failure is logged.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

class UserInfoFetcher(private val userId: Int, private val viewModel: UserReportViewModel) {
    public final suspend fun fetch() {
        val map = UserInfoQuery.queryUserInfo(
            UserIdSet.singletonSet(userId), UserFieldFilter.FULL_PROFILE, ResultCode2.CODE_103
        )
        val userInfo = map[userId]
        if (userInfo == null) {
            LiveLog.error("UserReportLiveRoomViewModel", "fetchUserInfo() fail")
        } else {
            LiveLog.debug("UserReportLiveRoomViewModel", "fetchUserInfo() success")
            LiveDataHelper.emitValue(viewModel.pendingEvents, userInfo)
        }
    }
}
