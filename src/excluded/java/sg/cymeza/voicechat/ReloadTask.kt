package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.history.official.OfficialChatHistoryFragment
import sg.dalvadex.live.imchat.manager.ChatItemCache

/** On the IM thread, the official chat list's retry / load-more: forces the chat cache to reload its records. */
class ReloadTask(private val fragment: OfficialChatHistoryFragment) : Runnable {
    override fun run() {
        YYLog.info("OfficialChatHistoryFragment", "reload chats limit=${fragment.loadLimit}")
        ChatItemCache.refresh(true)
    }
}
