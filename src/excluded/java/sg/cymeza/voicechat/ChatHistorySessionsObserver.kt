/*
 * Receives each chat history sessions update as an untyped value and treats it as a pair of chat
 * items and a flag. It logs the time since the fragment's view was created, has the fragment
 * display the items, then updates the official uid from them.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.history.ChatHistoryFragment

class ChatHistorySessionsObserver(
    private val fragment: ChatHistoryFragment
) : Callback7<Any?> {
    override fun onResult(tmp: Any?) {
        val tmpPair = tmp as Pair<List<ChatHistoryItem>, Boolean>
        // The check is by identity, so only the exact default instance is skipped; an equal but
        // distinct pair is still displayed.
        if (tmpPair === ChatHistorySessions.DEFAULT_VALUE) {
            YYLog.info("ChatHistoryFragment", "skip initial sessions")
            return
        }
        YYLog.info(
            "ChatHistoryFragment",
            "STEP-2 @" + (System.currentTimeMillis() - fragment.viewCreatedTime)
        )
        with(fragment) {
            // 更新会话列表
            displayChatItems(tmpPair.first, tmpPair.second)

        }

        fragment.viewModel.updateOfficialUid(tmpPair.first)
    }
}
