/*
 * Applies a chat history result, a Pair of records and a can-load-more flag, to
 * HomeChatHistoryFragment's views. The refresh and load-more spinners stop on every call, then the
 * initial-sessions marker is skipped. For any other pair, the adapter, empty text, progress bar
 * and load-more switch are updated from its values.
 */
package sg.cymeza.voicechat

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment

class HomeChatHistoryDisplayHandler(private val fragment: HomeChatHistoryFragment) : (Pair<*, *>) -> Unit {
    override fun invoke(data: Pair<*, *>) {
        fragment.refreshLayout?.isRefreshing = false
        fragment.refreshLayout?.setLoadingMore(false)
        // This is an identity check against the marker object, so only that exact Pair is skipped,
        // not an equal one.
        if (data === ChatHistoryViewModel.INITIAL_SESSIONS) {
            YYLog.info("HomeChatHistoryFragment#", "skip initial sessions")
            return
        }
        YYLog.info("HomeChatHistoryFragment#", "STEP-2 @${System.currentTimeMillis() - fragment.viewCreatedTime}")
        val records = data.first as List<TimeSource?>?
        val canLoadMore = data.second as Boolean? ?: false
        if (records != null) {
            val imChatAdapter = fragment.adapter
            if (RotyLiveSettings.enableImSessionListLimitOpt()) {
                val lm = fragment.chatRecyclerView?.layoutManager as? LinearLayoutManager
                if (lm != null) {
                    val firstVisiblePos = lm.findFirstVisibleItemPosition()
                    val firstItem = imChatAdapter?.getItemAt(firstVisiblePos)
                    if (firstItem != null) {
                        // Scroll to the top when the item shown first is no longer in the new records
                        var stillListed = false
                        for (record in records) {
                            // Items match on getElapsedTime. For example, if the first visible
                            // item has elapsed time 500 and no new record has 500, the list
                            // scrolls to position 0 before the new items are set.
                            if (record != null && record.getElapsedTime() == firstItem.getElapsedTime()) {
                                stillListed = true
                                break
                            }
                        }
                        if (!stillListed) {
                            fragment.chatRecyclerView?.scrollToPosition(0)
                        }
                    }
                }
            }
            LogFacade.info("HomeChatHistoryFragment#", "displayChatItems records size:${records.size},canLoadMore:$canLoadMore")

            imChatAdapter?.setItems(records.filterNotNull())
            fragment.emptyTextView?.run { visibility = if (records.isEmpty()) View.VISIBLE else View.GONE }
            fragment.progressBar?.run { visibility = View.GONE }
            fragment.refreshLayout?.setLoadMoreEnable(canLoadMore)
        }
    }
}
