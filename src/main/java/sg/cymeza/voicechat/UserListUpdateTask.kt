package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.imchat.history.official.OfficialChatHistoryFragment

/** On the UI thread after user infos arrived: a non-empty update redraws the official chat list (as the other chat lists do). */
class UserListUpdateTask(
    private val fragment: OfficialChatHistoryFragment,
    private val users: Map<Int, UserInfoStruct>
) : Runnable {
    override fun run() {
        if (users.isNotEmpty()) {
            fragment.refresh()
        }
    }
}
