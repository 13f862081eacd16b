/*
 * Refreshes the chat item cache, waits one second, then has the history view model reload.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.manager.ChatItemCache

class DelayedCacheClearTask(val owner: ChatHistoryViewModel) {
    suspend fun run() {
        ChatItemCache.refresh(false)
        delay(1000L)
        owner.reload()
    }
}
