/*
 * Suspends to load one page of chat items for pageIndex and pageSize.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.manager.ChatItemPageLoader

class ImChatCallCoroutine(private val pageIndex: Int, private val pageSize: Int) {
    suspend fun run(): Any? {
        return ChatItemPageLoader.loadChatItemByPage(pageIndex, pageSize)
    }
}
