package sg.cymeza.voicechat

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.imchat.datatypes.BGLbsMatchCardMessage

internal class LbsCardUserInfoCallback(
    val callback: LbsMatchCardAdapter.MatchCardViewHolder,
    val cardMessage: BGLbsMatchCardMessage
) : UserInfoCallback7 {
    override fun onResult(result: AbsCacheData) {
        // The cast assumes the cache returns a UserInfoStruct; any other type throws
        // ClassCastException.
        val userInfo = result as UserInfoStruct
        callback.userInfo = userInfo
        // userInfo is stored even when binding is null.
        callback.binding?.let { binding ->
            callback.bind(binding, cardMessage)
        }
    }

    override fun onError(errorCode: Int) {
        AppLog.info("LbsSocialCardBinder", "get user info failed")
    }
}
