/*
 * Shows a list of PkMicSlot items in a grid where an odd count makes the last item span two
 * columns. Before handing the list to GuestPkListView, it picks the grid's gravity from the item
 * count and rightToLeft.
 */
package sg.dalvadex.live.pk.guest.view.settings

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import sg.cymeza.voicechat.GuestPkListView
import sg.cymeza.voicechat.PkMicSlot
import sg.dalvadex.live.widget.`GridRecycleView$Companion$ItemGravity` as ItemGravity

class GuestPkEditPlayAreaView(
    context: Context,
    attrs: AttributeSet?,
) : GuestPkListView(context, attrs, 0) {
    var rightToLeft: Boolean = false

    override val isSelectionEnabled: Boolean
        get() = true

    override fun display(data: List<PkMicSlot>) {
        val isOddCount = data.size % 2 != 0
        // For example, 3 slots with rightToLeft false give START, while 0 or 1 slot or any even
        // count gives CENTER.
        gravity = when {
            data.size <= 1 -> ItemGravity.CENTER
            isOddCount -> {
                if (rightToLeft) ItemGravity.END else ItemGravity.START
            }

            else -> ItemGravity.CENTER
        }
        // A new lookup is made on each call because it holds this list and its parity. It is set
        // before super.display so it is in place when the new data is shown.
        gridLayoutManager.value.spanSizeLookup = SpanSizeLookup(data, isOddCount)
        super.display(data)
    }

    // With an odd item count the last item spans both columns.
    class SpanSizeLookup(
        private val items: List<PkMicSlot>,
        private val isOddCount: Boolean,
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int =
            if (isOddCount && position == items.lastIndex) 2
            else 1
    }
}
