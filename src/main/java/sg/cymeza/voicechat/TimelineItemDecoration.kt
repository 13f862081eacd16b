package sg.cymeza.voicechat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing for group timelines: a gap above the first row and below the last one. */
class TimelineItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val gap = (8 * view.resources.displayMetrics.density).toInt()
        outRect.top = if (position == 0) gap else 0
        outRect.bottom = if (position == state.itemCount - 1) gap else 0
    }
}
