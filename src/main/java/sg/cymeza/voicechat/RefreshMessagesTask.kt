package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment

/** Replaces the timeline with a refreshed message list and stops the refresh spinner. */
class RefreshMessagesTask(
    private val fragment: TimeLineBaseFragment,
    private val messages: List<ImMessage?>?,
) : Runnable {
    override fun run() {
        fragment.refreshLayout?.setRefreshing(false)
        fragment.adapter?.setItems(messages?.filterNotNull() ?: emptyList())
    }
}
