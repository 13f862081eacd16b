package sg.cymeza.voicechat

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The list card of the room contribution rank: a nested list (RankListAdapter3) of the ranked
 * members below the top three, sized by RankListAdapter2 from the row height and the parent's
 * height.
 */
class RankListViewHolder(
    @JvmField val binding: ViewHolderBinding2,
    val rankLimit: Int,
    val rankOffset: Int
) : RecyclerView.ViewHolder(binding.root) {

    @JvmField
    var rankAdapter: RankListAdapter3? = RankListAdapter3(1)

    /** The tallest the card may grow before it wraps its rows instead. */
    @JvmField
    var maxHeight: Int = 0

    /** Height of one ranked row: a laid-out row's, else the row layout's nominal height. */
    val itemHeight: Int
        get() = binding.rvRank.getChildAt(0)?.height?.takeIf { it > 0 } ?: DisplayUtils.dp2px(ROW_HEIGHT_DP)

    /** Height of the list holding this card, or of the screen before it is attached. */
    val parentHeight: Int
        get() = (itemView.parent as? View)?.height?.takeIf { it > 0 } ?: DisplayUtils.getDisplayMetrics().heightPixels

    init {
        binding.rvRank.layoutManager = LinearLayoutManager(itemView.context)
        binding.rvRank.adapter = rankAdapter
        maxHeight = parentHeight - DisplayUtils.dp2px(257f)
    }

    companion object {
        private const val ROW_HEIGHT_DP = 64f
    }
}
