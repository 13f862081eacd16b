package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.chat.view.TimelineFragment

/** On the UI thread after a picture message's send state changed: kind 0 redraws that message's row. */
class MessageSendTask(
    private val fragment: TimelineFragment,
    private val message: ImMessage,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> fragment.adapter?.updateMessage(message)
        }
    }
}
