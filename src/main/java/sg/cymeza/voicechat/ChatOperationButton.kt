package sg.cymeza.voicechat

import android.view.View
import android.view.ViewGroup
import kotlin.math.max
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel

/** The chat button of the bottom bar; its v3 style stretches over the space the other buttons leave. */
class ChatOperationButton(config: RelationListHolder) : LiveRoomItemView(config) {
    val operationProvider = OperationProvider()

    inner class Operator(val styleType: Int, private val viewFactory: () -> View?) {
        private var cachedView: View? = null

        val view: View?
            get() {
                if (cachedView == null) {
                    cachedView = viewFactory()
                    // A click opens the room's chat input (the first commit's ChatOperationBtn.onChatClicked).
                    cachedView?.setOnClickListener {
                        (ViewModelHelper.getOrCreateViewModel(activity, ChatViewModel::class.java, null) as ChatViewModel?)
                            ?.postEvent(ChatViewModel.Event.OpenInputPanel(""))
                    }
                }
                return cachedView
            }

        val layoutSize: Pair<Int, Int>
            get() = Pair(getSize(), getSize())

        fun refresh() {
            updateViews()
        }

        /** The button takes the screen width left over by both sides, never less than its own size. */
        fun updateLayout(leftWidth: Int, rightWidth: Int, screenWidth: Int) {
            val v = view ?: return
            val params = v.layoutParams ?: return
            val own = if (params.width > 0) params.width else v.width
            params.width = max(getSize(), screenWidth - leftWidth - rightWidth + own)
            v.layoutParams = params
        }
    }

    inner class OperationProvider {
        val v3Operator = Operator(3) { createIconView() }
        var currentOperator = Operator(1) { getAltView() }
    }

    companion object {
        /** The widths of the group's children plus their horizontal margins. */
        @JvmStatic
        fun totalChildWidth(group: ViewGroup): Int {
            var total = 0
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                val params = child.layoutParams
                total += if (params != null && params.width > 0) params.width else child.width
                if (params is ViewGroup.MarginLayoutParams) {
                    total += params.leftMargin + params.rightMargin
                }
            }
            return total
        }
    }
}
