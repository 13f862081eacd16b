/*
 * Applies a message deletion to the timeline, where oldMessages holds the removed messages and
 * messagesToDelete is the list later passed to the adapter's setItems. When one message is removed
 * and found in the adapter, its row fades out over 150 ms and ImConfigAnimListener takes over.
 * Otherwise the new list is set at once.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.chat.view.TimelineFragment

class MessageDeleteRunnable(
    private val oldMessages: List<ImMessage>,
    private val messagesToDelete: List<ImMessage>,
    private val timelineFragment: TimelineFragment
) : Runnable {

    override fun run() {

        val messages = oldMessages

        // The animated path also needs the new list to be exactly one shorter than the adapter's
        // current list, such as 9 items after 10.
        var isSingleTailMessage = messages.size == 1 && (
                messagesToDelete.size == timelineFragment.adapter!!.messages.size - 1)
        var position = -1

        if (isSingleTailMessage) {
            val deleteIndex = timelineFragment.adapter!!.messages.indexOf(messages[0])
            position = deleteIndex
            isSingleTailMessage = deleteIndex != -1
        }

        if (isSingleTailMessage) {
            val viewState = RecyclerViewState().apply {
                recyclerView = timelineFragment.recyclerView
                layoutManager = timelineFragment.layoutManager
                adapter = timelineFragment.adapter
            }
            // Touch is disabled for the fade. If the row is off screen, the list is swapped
            // without animation and touch is turned back on right away.
            viewState.recyclerView.isEnabled = false
            val views = viewState.layoutManager.findViewByPosition(position)
            if (views == null) {
                LogFacade.info("IMConfigHelperUtil", "animateRemoval")
                viewState.adapter.setItems(messagesToDelete)
                viewState.recyclerView.isEnabled = true
                return
            }
            views.animate().setDuration(150L).alpha(0f)
                .setListener(ImConfigAnimListener(viewState, views, position, messagesToDelete))
        } else {
            LogFacade.info("IMConfigHelperUtil", "onDeleteMessages")
            timelineFragment.adapter?.setItems(messagesToDelete)
        }
    }
}
