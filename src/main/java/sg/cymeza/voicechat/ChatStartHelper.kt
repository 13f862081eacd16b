package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.manager.ChatItemCache

/** Runs when a chat list starts with a ready user session: makes sure the chat cache is loaded. */
object ChatStartHelper {
    @JvmStatic
    fun onStart() {
        ChatItemCache.refresh(false)
    }
}
