/*
 * Gives every item in the fragment's RecyclerView an 8 dp margin on all sides, with extra top
 * space on the first item and extra bottom space at the end of the list.
 */
package sg.cymeza.voicechat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.component.multiroomtheme.theme.layout.micnum.MultiRoomThemeMicNumFragment

class MicNumItemDecoration(
    private val fragment: MultiRoomThemeMicNumFragment
) : RecyclerView.ItemDecoration() {

    private val spacing = DensityUtils.dpToPx(8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, spacing, spacing, spacing)
        // This can be NO_POSITION (-1) for a view that is being removed, and that value matches
        // neither special case.
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            // Only the first adapter position gets 14 dp on top instead of 8.
            outRect.top = DensityUtils.dpToPx(14f)
        }
        // With no adapter or no items, only the 8 dp margins and the first-item offset apply.
        val adapter = fragment.adapter
        if (adapter != null){
            val itemCount = adapter.itemCount
            if (itemCount != 0){
                // Extra bottom space for the items of the last row
                val left = itemCount % 1
                if ((left == 0 && position >= itemCount - 1) || (left != 0 && position >= itemCount - left)){
                    outRect.bottom = DensityUtils.dpToPx(94f)
                }
            }
        }
    }
}
