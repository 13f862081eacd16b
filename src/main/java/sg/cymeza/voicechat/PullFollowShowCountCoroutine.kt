package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.UserAndRoomInfo.PCS_GetFollowShowCountReq
import sg.dalvadex.live.protocol.UserAndRoomInfo.PCS_GetFollowShowCountRes

/**
 * Pulls how many followed users are live now (theme rooms included); the home header's follow
 * reminder dot shows while any are. A failed pull leaves the dot as it was.
 */
suspend fun pullFollowShowCount(viewModel: PrepareTagViewModel) {
    val request = ProtoRequest3.Builder(PCS_GetFollowShowCountReq::class, PCS_GetFollowShowCountRes::class)
        .request {
            appId = 126
            uid = UserInfoHelper.SafeUserInfo.getUidOrZero()
            option = PCS_GetFollowShowCountReq.OPTION_INCLUDE_THEME_ROOM
        }
        .build()
    val res = request.sendForResult() ?: return
    AppLog.info("HomeViewModel", "pullFollowShowCount resCode=${res.resCode} count=${res.count}")
    if (res.resCode == 0) {
        LiveDataHelper.setValue(viewModel.reminder, res.count > 0)
    }
}
