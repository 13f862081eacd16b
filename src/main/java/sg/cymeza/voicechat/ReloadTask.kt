package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.history.official.OfficialChatHistoryFragment
import sg.dalvadex.live.imchat.manager.ChatItemCache

/**
 * On the IM thread, the official chat list's retry / load-more: asks the presenter for the page
 * (up to loadLimit records older than cursorSeq) from the chat cache, and starts the cache's first
 * load when it never ran.
 */
class ReloadTask(private val fragment: OfficialChatHistoryFragment) : Runnable {
    override fun run() {
        YYLog.info("OfficialChatHistoryFragment", "reload chats limit=${fragment.loadLimit}")
        if (ChatItemCache.loadingState == ChatItemCache.LoadingState.NOT_LOADED) {
            ChatItemCache.refresh(true)
        }
        fragment.presenter?.onRoomInfoUpdated(fragment.cursorSeq, 0L, fragment.loadLimit, 2, 0)
    }
}
