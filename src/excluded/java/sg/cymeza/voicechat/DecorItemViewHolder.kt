/*
 * Holds one row whose nested RecyclerView is set up once, when the holder is built, with a spacing
 * decoration sized from the span and column counts and a vertical LinearLayoutManager.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DecorItemViewHolder(
    private val binding: ItemBinding,
    private val spanCount:Int,
    columnCount:Int,
    private val gap:Int
) : RecyclerView.ViewHolder(binding.rootView) {

    var itemHeight:Int = 670
    private val offsetPx:Int = ScreenUtils.dpToPx(64)
    /**
     * One instance per holder, added once in init below.
     */
    private val itemDecoration:SpacingBetweenItemDecoration = SpacingBetweenItemDecoration(spanCount,columnCount)

    init {

        // Configure RecyclerView with custom ItemDecoration
        binding.recyclerView.addItemDecoration(itemDecoration)

        // Configura el RecyclerView con el LayoutManager correspondiente
        binding.recyclerView.setLayoutManager(LinearLayoutManager(binding.rootView.context, RecyclerView.VERTICAL, false))
    }
}
