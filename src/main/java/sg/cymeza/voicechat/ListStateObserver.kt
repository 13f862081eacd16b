package sg.cymeza.voicechat

import android.view.View
import androidx.lifecycle.Observer
import sg.dalvadex.live.imchat.history.ChatHistoryFragment

/** Shows the chat list's loading or failed (retry) state. */
class ListStateObserver(private val fragment: ChatHistoryFragment) : Observer<Int> {
    override fun onChanged(value: Int) {
        when (value) {
            ChatHistoryViewModel.STATE_LOADING -> {
                fragment.retryLayout?.visibility = View.GONE
                fragment.progressBar?.visibility = View.VISIBLE
            }
            ChatHistoryViewModel.STATE_FAILED -> {
                fragment.refreshLayout?.isRefreshing = false
                fragment.refreshLayout?.setLoadingMore(false)
                fragment.progressBar?.visibility = View.GONE
                fragment.emptyView?.visibility = View.GONE
                fragment.retryLayout?.visibility = View.VISIBLE
            }
            else -> fragment.retryLayout?.visibility = View.GONE
        }
    }
}
