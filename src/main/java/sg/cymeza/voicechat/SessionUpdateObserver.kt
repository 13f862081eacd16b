package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.imchat.history.ChatHistoryFragment

/** Profile updates of listed users, from the activity's chat view model, go to the chat list. */
class SessionUpdateObserver(private val fragment: ChatHistoryFragment) : Observer<Map<Int, UserInfoStruct>?> {
    override fun onChanged(value: Map<Int, UserInfoStruct>?) {
        fragment.onUserListUpdated(value)
    }
}
