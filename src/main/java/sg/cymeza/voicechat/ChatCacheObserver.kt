package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.imchat.history.ChatHistoryFragment

/** The chat cache's "items changed after load" signal: the chat list reloads. */
class ChatCacheObserver(private val fragment: ChatHistoryFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        YYLog.info("ChatHistoryFragment", "getItemChangedAfterLoad itemChanged=$value")
        if (value == true) {
            fragment.viewModel.reload("loadData")
        }
    }
}
