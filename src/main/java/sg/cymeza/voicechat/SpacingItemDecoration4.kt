/*
 * Adds horizontal spacing around RecyclerView items and mirrors the sides in right-to-left
 * layouts. The first item gets edge spacing on its leading side. The last item gets inner spacing
 * on its leading side and edge spacing on its trailing side. Every other item gets inner spacing
 * on its leading side only, so each gap between neighbours is innerSpacing wide.
 */
package sg.cymeza.voicechat

import android.graphics.Rect
import sg.cymeza.voicechat.LayoutUtils.isRtl
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration4(
    val edgeSpacing: Int,
    val innerSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        // With a single item, the first branch wins, so that item gets no trailing edge spacing.
        when {
            // First item
            position == 0 -> {
                if (isRtl()) {
                    outRect.right = edgeSpacing
                } else {
                    outRect.left = edgeSpacing
                }
            }

            // Last item
            parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1 -> {
                if (isRtl()) {
                    outRect.left = edgeSpacing
                    outRect.right = innerSpacing
                } else {
                    outRect.right = edgeSpacing
                    outRect.left = innerSpacing
                }
            }

            // Middle items
            else -> {
                if (isRtl()) {
                    outRect.right = innerSpacing
                } else {
                    outRect.left = innerSpacing
                }
            }
        }
    }
}
