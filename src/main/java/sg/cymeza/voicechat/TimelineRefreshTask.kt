/*
 * For each given message found in the timeline adapter's list, redraws that row; afterwards, if
 * any message's parsed extra data is enabled, it refreshes the whole view once.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.chat.view.TimelineFragment

class TimelineRefreshTask(
    private val messages: List<ImMessage>,
    private val fragment: TimelineFragment
) : Runnable {
    override fun run() {
        val timeline=fragment
        var found=false
        TimelineFragment.SCROLL_STATE_IDLE

        for (message in messages) {
            // The adapter must be non-null here or the !! throws; messages absent from the list
            // give -1 and are skipped.
            val index = timeline.adapter!!.messages.indexOf(message)
            if (index >= 0) {
                val adapter = timeline.adapter!!
                adapter.notifyItemChanged(index)
            }
            if (!found && message != null && ExtraDataParser.parse(message).isEnabled()) {
                found = true
            }
        }

        if (found) {
            timeline.refreshView()
        }
    }
}
