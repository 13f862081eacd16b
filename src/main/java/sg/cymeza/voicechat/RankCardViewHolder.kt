package sg.cymeza.voicechat

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The list card of the region rank: the members after the top three in a nested RankListAdapter,
 * sized by RankAdapter from the row height and the parent's height.
 */
class RankCardViewHolder(
    @JvmField val binding: RankCardBinding,
    val rankType: Int,
    val rankTimeType: Int,
    headerHeight: Int
) : RecyclerView.ViewHolder(binding.root) {

    @JvmField
    var rankAdapter: RankListAdapter? = RankListAdapter(rankType, rankTimeType)

    /** The tallest the card may grow before it wraps its rows instead. */
    @JvmField
    var maxHeight: Int = 0

    /** Height of one ranked row: a laid-out row's, else the row layout's nominal height. */
    val rowHeight: Int
        get() = binding.rvRank.getChildAt(0)?.height?.takeIf { it > 0 } ?: DimenUtils.dpToPx(ROW_HEIGHT_DP)

    /** Height of the list holding this card, or of the screen before it is attached. */
    val parentHeight: Int
        get() = (itemView.parent as? View)?.height?.takeIf { it > 0 } ?: itemView.resources.displayMetrics.heightPixels

    init {
        binding.rvRank.layoutManager = LinearLayoutManager(itemView.context)
        binding.rvRank.adapter = rankAdapter
        maxHeight = parentHeight - headerHeight
    }

    companion object {
        private const val ROW_HEIGHT_DP = 64f
    }
}
