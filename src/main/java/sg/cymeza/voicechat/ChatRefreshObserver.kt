package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.imchat.history.ChatHistoryFragment

/** A chat refresh event: the chat list refreshes. */
class ChatRefreshObserver(private val fragment: ChatHistoryFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.refresh()
    }
}
