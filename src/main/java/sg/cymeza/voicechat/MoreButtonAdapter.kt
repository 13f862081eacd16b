/*
 * Binds the search "more" row. The item's type picks one of two strings and, for type 2 only,
 * shows the more button and arrow. A tap on either of them reports the type to onClick.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/**
 * 更多按钮列表样式
 */
class MoreButtonAdapter(@JvmField val onClick: (Int) -> Unit) :
    BaseRecyclerBinder<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): RecyclerView.ViewHolder = BindingViewHolder8(SearchMoreLayoutBinding.inflate(inflater, parent, false))

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        item: Any
    ) {
        // The holder must be the BindingViewHolder8 built in createViewHolder, and the item must
        // be a SearchTipsItemData; anything else throws ClassCastException.
        val binding = (holder as BindingViewHolder8<SearchMoreLayoutBinding>).binding
        val storeList = item as SearchItemData.SearchTipsItemData
        val text = if(storeList.type == 2) {
            // NewResourceUtils is tried first, and any Exception from it falls back to
            // ResourceUtils for the same string id.
            try {
                NewResourceUtils.getString(R.string.a5q)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a5q)
            }
        }else{
            try {
                NewResourceUtils.getString(R.string.a5s)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a5s)
            }
        }
        binding.tvContent.text = text
        val showMore = storeList.type == 2
        binding.btnMore.isVisible = showMore
        binding.ivArrowRight.isVisible = showMore
        // The listener is set again on every bind so that a recycled view reports the type of the
        // item it now shows.
        binding.btnMore.setDebouncedClickListener {
            onClick(storeList.type)
        }
        // The arrow forwards to btnMore's click, so both views reach onClick through the same
        // listener with the same type.
        binding.ivArrowRight.setDebouncedClickListener {
            binding.btnMore.performClick()
        }
    }
}
