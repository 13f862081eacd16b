package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment

/** Shows the list that holds an inserted message and scrolls to that message (to the end when absent). */
class ScrollToMessageTask(
    private val fragment: TimeLineBaseFragment,
    private val messages: List<ImMessage>?,
    private val message: ImMessage?,
) : Runnable {
    override fun run() {
        val adapter = fragment.adapter ?: return
        if (messages != null) {
            adapter.setItems(messages)
        }
        val index = if (message == null) -1 else adapter.messages.indexOf(message)
        fragment.scrollToPosition(if (index < 0) Int.MAX_VALUE else index)
    }
}
