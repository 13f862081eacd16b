package sg.dalvadex.live.component.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import sg.cymeza.voicechat.R
import sg.dalvadex.live.pkd.ShapeLinearLayout
import sg.dalvadex.live.widget.ChatRecycleView

/** The live room's chat list: the message list and the unread-count tip over its bottom edge. */
class MultiChatListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /** The child views, inflated on first access rather than while the view is being built. */
    val state: MultiChatState by lazy(LazyThreadSafetyMode.NONE) { MultiChatState.inflate(this) }

    /** The same views under the name the chat event handler reads them by. */
    val binding: MultiChatState
        get() = state

    /** The child views of a [MultiChatListView]. */
    class MultiChatState(
        val recyclerView: ChatRecycleView,
        val unreadContainer: ShapeLinearLayout,
        val unreadText: TextView,
    ) {
        /** The view that holds the message list, resized when the input row shows. */
        val listContainer: View
            get() = recyclerView

        companion object {
            fun inflate(parent: MultiChatListView): MultiChatState {
                LayoutInflater.from(parent.context).inflate(R.layout.multi_chat_list_view, parent, true)
                return MultiChatState(
                    parent.findViewById(R.id.chat_list_recycler),
                    parent.findViewById(R.id.chat_list_unread),
                    parent.findViewById(R.id.chat_list_unread_text),
                )
            }
        }
    }
}
