/*
 * Connects a user info lookup to a match card holder: on success it stores the user on the holder
 * and rebinds the same card message, and on error it only logs.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.imchat.datatypes.BGLbsMatchCardMessage

internal class LbsCardUserInfoCallback(
    val callback: LbsMatchCardAdapter.MatchCardViewHolder,
    val cardMessage: BGLbsMatchCardMessage
) : UserInfoCallback7 {
    override fun onResult(result: UserInfoStruct) {
        callback.userInfo = result
        callback.bind(callback.binding, cardMessage)
    }

    override fun onError(errorCode: Int) {
        AppLog.info("LbsSocialCardBinder", "get user info failed")
    }
}
