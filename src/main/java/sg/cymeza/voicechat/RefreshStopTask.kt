/*
 * When run, stops the refresh spinner of a timeline fragment; if the fragment has no refresh
 * layout, nothing happens.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment

/**
 * 结束刷新
 */
class RefreshStopTask(private val fragment: TimeLineBaseFragment) : Runnable {
    override fun run() {
        fragment.refreshLayout?.setRefreshing(false)
    }
}
