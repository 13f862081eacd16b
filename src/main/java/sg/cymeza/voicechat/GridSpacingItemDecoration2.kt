/*
 * Gives each grid cell 8 dp of spacing on every side. The first row also gets 12 dp on top, and
 * the last row gets 113 dp at the bottom, using the fragment's adapter for the item count. Each
 * cell's position is cached in a view tag, so cells without a current adapter position still get
 * their row offsets.
 */
package sg.cymeza.voicechat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.multiatmosphere.view.MultiRoomAtmosphereFragment

class GridSpacingItemDecoration2(
    private val spanCount: Int,
    private val fragment: MultiRoomAtmosphereFragment
) : RecyclerView.ItemDecoration() {

    private val spacing = DimenUtils.dpToPx(8)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 获得正确的position
        outRect.set(spacing, spacing, spacing, spacing)
        val positionOld = parent.getChildAdapterPosition(view)
        val position: Int
        // When the view has no adapter position, the position tagged on an earlier pass is used;
        // with no tag the cell keeps only the 8 dp spacing.
        if (positionOld == -1) {
            val positionTag = view.getTag(R.id.payload)
            if (positionTag !is Int) {
                return
            }
            position = positionTag
        } else {
            view.setTag(R.id.payload, positionOld)
            position = positionOld
        }

        if (position == -1) {
            return
        }

        if (position / spanCount == 0) {
            outRect.top = DimenUtils.dpToPx(12)
        }
        val anchorSeatAdapter = fragment.adapter
        if (anchorSeatAdapter != null) {
            val itemCount = anchorSeatAdapter.itemCount
            if (itemCount != 0) {
                // 当item数量为spanCount的倍数时，数学上item索引大于n*spanCount-1的item都是在新的一行
                val isLast = if (itemCount % spanCount == 0) {
                    position / spanCount >= itemCount / spanCount - 1
                } else {
                    // 当item数量不是spanCount的倍数时，数学上item索引大于itemCount - itemCount%spanCount-1的item都是在新的一行
                    position >= itemCount - itemCount % spanCount
                }
                // With spanCount 3 and 7 items, 7 % 3 = 1, so only position 6 is last. With 6
                // items, 6 / 3 - 1 = 1, so positions 3 to 5 are.
                if (isLast) {
                    val space = DimenUtils.dpToPx(113)
                    outRect.bottom = space
                }
            }
        }
    }
}
