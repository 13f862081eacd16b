package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment

/** A chat refresh event: the home chat list refreshes. */
class HomeChatRefreshHandler(private val fragment: HomeChatHistoryFragment) : (Boolean?) -> Unit {
    override fun invoke(event: Boolean?) {
        fragment.viewModel?.refresh()
    }
}
