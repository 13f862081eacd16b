/*
 * Item decoration for a five-column grid that splits a horizontal gap of spacing between
 * neighbouring items and adds bottomSpacing under every item. Each item gets the same total
 * horizontal offset, itemOffset, and edge columns get none on their outer side. The sides are
 * mirrored when RtlChecker reports a right-to-left layout.
 */
package sg.cymeza.voicechat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class GridSpacingDecoration2(
    private val spacing: Int,
    private val bottomSpacing: Int
) : RecyclerView.ItemDecoration() {

    private val spanCount = 5 // span count

    private val itemOffset = (spacing * 4) / spanCount // horizontal offset per item

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // Columns are numbered 1 to 4 for the first four positions of a row, and 0 for the fifth;
        // for example, position 0 gives 1 and position 4 gives 0.
        val column = (parent.getChildAdapterPosition(view) + 1) % spanCount

        val offset = itemOffset

        if (column == 1) {

            if (!RtlChecker.isRtl()) {

                outRect.left = 0
                outRect.right = offset

            } else {

                outRect.right = 0
                outRect.left = offset

            }

        } else if (column == 0) {

            if (RtlChecker.isRtl()) {

                outRect.right = offset
                outRect.left = 0

            } else {

                outRect.left = offset
                outRect.right = 0

            }

        } else {

            if (!RtlChecker.isRtl()) {

                // Example with spacing 10: itemOffset is 8, so column 2 gets left 2 and right 6,
                // and column 3 gets 4 and 4. Each adjacent pair (8+2, 6+4, 4+6, 2+8) then adds up
                // to a gap of 10.
                outRect.left = (spacing - offset) * (column - 1)
                outRect.right =
                    offset - outRect.left

            } else {

                outRect.right = (spacing - offset) * (column - 1)
                outRect.left =
                    offset - outRect.right

            }

        }

        // Applied after the column branches, so every item gets the same bottom gap whatever its
        // column.
        outRect.bottom = bottomSpacing

    }
}
