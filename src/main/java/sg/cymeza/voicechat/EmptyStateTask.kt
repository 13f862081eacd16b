package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment

/** Posted when the chat has no messages: stops the refresh and load-more spinners. */
class EmptyStateTask(private val fragment: TimeLineBaseFragment) : Runnable {
    override fun run() {
        fragment.refreshLayout?.setRefreshing(false)
        fragment.refreshLayout?.setLoadingMore(false)
    }
}
