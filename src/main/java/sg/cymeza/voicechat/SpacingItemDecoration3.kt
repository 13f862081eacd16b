/*
 * Draws chat rows together by giving items a negative bottom offset, except for the two wrapper
 * item types and the last adapter position.
 */
package sg.cymeza.voicechat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration3(
    private val adapter: ChatHistoryAdapter?
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val totalItems = adapter?.items?.size ?: 0
        val currentItem = adapter?.getItemAt(position)
        // For example, with 10 items, positions 0 to 8 overlap unless they are wrappers, and
        // position 9 keeps its default offset. A null adapter yields no item, so nothing changes.
        if (currentItem != null && currentItem !is ChatItemWrapper3 && currentItem !is ChatItemWrapper2 && parent.getChildAdapterPosition(view) != totalItems - 1) {
            // A negative bottom offset lets the following item overlap this one
            outRect.bottom = DimenUtils.dpToPx(-20)
        }
    }
}
