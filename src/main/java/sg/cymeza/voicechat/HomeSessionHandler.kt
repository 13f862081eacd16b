package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment

/** Profile updates of listed users, from the activity's chat view model, go to the home chat list. */
class HomeSessionHandler(private val fragment: HomeChatHistoryFragment) : (Map<Int, UserInfoStruct>?) -> Unit {
    override fun invoke(users: Map<Int, UserInfoStruct>?) {
        fragment.onUserListUpdated(users)
    }
}
