package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.imchat.history.ChatHistoryFragment

/** Shows or hides the chat list's load-more spinner. */
class MoreItemsObserver(private val fragment: ChatHistoryFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        fragment.refreshLayout?.setLoadingMore(value ?: false)
    }
}
