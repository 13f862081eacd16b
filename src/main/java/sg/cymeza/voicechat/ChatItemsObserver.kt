package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.imchat.history.ChatBaseHistoryFragment
import sg.dalvadex.live.imchat.history.ChatHistoryFragment
import sg.dalvadex.live.imchat.manager.ChatItemCache

/**
 * The chat lists' observer. ChatHistoryFragment gets each (rows, canLoadMore) pair of its view
 * model shown (the initial placeholder is skipped); the official list reloads its page whenever
 * ChatItemCache publishes a new snapshot.
 */
class ChatItemsObserver<T>(private val fragment: ChatBaseHistoryFragment) : Observer<T> {
    override fun onChanged(value: T) {
        when (value) {
            is Pair<*, *> -> showRows(value)
            is ChatItemCache.RecordSnapshot -> fragment.retryLoad()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun showRows(value: Pair<*, *>) {
        fragment.refreshLayout?.isRefreshing = false
        if (value === ChatHistoryViewModel.INITIAL_SESSIONS) {
            YYLog.info("ChatHistoryFragment", "skip initial sessions")
            return
        }
        val viewCreatedTime = (fragment as? ChatHistoryFragment)?.viewCreatedTime ?: 0L
        YYLog.info("ChatHistoryFragment", "STEP-2 @" + (System.currentTimeMillis() - viewCreatedTime))
        fragment.displayChatItems(value.first as List<TimeSource>, value.second as Boolean)
    }
}
