package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment

/** Appends newly arrived messages to the timeline and scrolls to the last one. */
class AppendMessagesTask(
    private val fragment: TimeLineBaseFragment,
    private val messages: List<ImMessage?>,
) : Runnable {
    override fun run() {
        val adapter = fragment.adapter ?: return
        val list = ArrayList<ImMessage>(adapter.messages)
        for (message in messages) {
            if (message != null && !list.contains(message)) {
                list.add(message)
            }
        }
        adapter.setItems(list)
        fragment.scrollToLast()
    }
}
