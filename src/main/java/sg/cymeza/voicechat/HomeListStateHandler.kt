package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment

/** Shows the home chat list's loading, loaded or failed (retry) state. */
class HomeListStateHandler(private val fragment: HomeChatHistoryFragment) : (Int?) -> Unit {
    override fun invoke(state: Int?) {
        when (state) {
            ChatHistoryViewModel.STATE_LOADING -> {
                fragment.retryLayout?.visibility = View.GONE
                fragment.progressBar?.visibility = View.VISIBLE
            }
            ChatHistoryViewModel.STATE_FAILED -> {
                fragment.refreshLayout?.isRefreshing = false
                fragment.refreshLayout?.setLoadingMore(false)
                fragment.progressBar?.visibility = View.GONE
                fragment.emptyTextView?.visibility = View.GONE
                fragment.retryLayout?.visibility = View.VISIBLE
            }
            else -> fragment.retryLayout?.visibility = View.GONE
        }
    }
}
