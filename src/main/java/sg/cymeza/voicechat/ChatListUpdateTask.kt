package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.component.chat.ChatPanelPortrait
import sg.dalvadex.live.pkd.ShapeLinearLayout
import sg.dalvadex.live.widget.ChatRecycleView
import sg.dalvadex.live.widget.LinearLayoutManagerWrapper

/**
 * Posted to the chat list: scrolls it to the newest message, clears the unread count and hides the
 * unread badge.
 */
class ChatListUpdateTask(
    private val panel: ChatPanelPortrait,
    private val adapter: LiveMagsAdapter,
    private val recyclerView: ChatRecycleView,
    private val layoutManager: LinearLayoutManagerWrapper?,
    private val unreadContainer: ShapeLinearLayout?
) : Runnable {
    override fun run() {
        val last = adapter.itemCount - 1
        if (last >= 0) {
            if (layoutManager != null) layoutManager.scrollToPosition(last) else recyclerView.scrollToPosition(last)
        }
        panel.unreadCount.set(0)
        unreadContainer?.visibility = View.INVISIBLE
    }
}
