package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment

/** Puts an older page of messages in front of the timeline; kind 1 also stops the refresh spinner. */
class TopMessagesTask(
    private val fragment: TimeLineBaseFragment,
    private val messages: List<ImMessage>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 1) {
            fragment.refreshLayout?.setRefreshing(false)
        }
        val adapter = fragment.adapter ?: return
        val list = ArrayList<ImMessage>(messages)
        for (message in adapter.messages) {
            if (!list.contains(message)) {
                list.add(message)
            }
        }
        adapter.setItems(list)
        fragment.layoutManager?.scrollToPositionWithOffset(messages.size, 0)
    }
}
