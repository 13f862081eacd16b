/*
 * Gives every RecyclerView item a right and bottom gap from the tag layout's spacing settings, so
 * gaps fall only after and below each item. A setting of zero or less falls back to
 * defaultSpacing.
 */
package sg.dalvadex.live.room.detail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.uicustom.layout.taglayout.TagViewLayout

class TagSpacingDecoration(private val layout: TagViewLayout) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        layout.run {
            // For example, horizontalSpacing 0 and defaultSpacing 8 give a right gap of 8.
            outRect.right = if (horizontalSpacing > 0)
                horizontalSpacing
            else
                defaultSpacing

            outRect.bottom = if (verticalSpacing > 0)
                verticalSpacing
            else
                defaultSpacing
        }
    }
}
