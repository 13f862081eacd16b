package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment

/** Posted while history loads: kind 1 shows the refresh spinner, any other kind the load-more spinner. */
class LoadingStateTask(private val fragment: TimeLineBaseFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            fragment.refreshLayout?.setRefreshing(true)
        } else {
            fragment.refreshLayout?.setLoadingMore(true)
        }
    }
}
