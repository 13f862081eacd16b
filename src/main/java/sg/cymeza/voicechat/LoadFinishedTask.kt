package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment

/** Posted when a page load finished: stops both spinners and refreshes the list. */
class LoadFinishedTask(private val fragment: TimeLineBaseFragment) : Runnable {
    override fun run() {
        fragment.refreshLayout?.setRefreshing(false)
        fragment.refreshLayout?.setLoadingMore(false)
        fragment.adapter?.scheduleNotifyChanged()
    }
}
