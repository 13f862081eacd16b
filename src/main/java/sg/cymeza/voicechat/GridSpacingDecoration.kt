package sg.cymeza.voicechat

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the columns of a [spanCount]-column grid, none at the outer edges, and the
 * same gap below each row; mirrored in RTL. The gap is 8 dp of the [fragment]'s display.
 */
class GridSpacingDecoration(private val spanCount: Int, private val fragment: Fragment) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) {
            return
        }
        val spacing = (SPACING_DP * fragment.resources.displayMetrics.density).toInt()
        val column = position % spanCount
        // Column c gets c/n of the gap on its leading side and the rest of its share on its
        // trailing side, so every column keeps the same width.
        val leading = column * spacing / spanCount
        val trailing = spacing - (column + 1) * spacing / spanCount
        if (RtlChecker.isRtl()) {
            outRect.right = leading
            outRect.left = trailing
        } else {
            outRect.left = leading
            outRect.right = trailing
        }
        outRect.bottom = spacing
    }

    private companion object {
        const val SPACING_DP = 8
    }
}
