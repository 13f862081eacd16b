/*
 * Binds NoMoreItemData list entries to an ItemContentBinding row that shows the item's text.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

class TextItemAdapter2 : BaseRecyclerBinder<PostListItem.NoMoreItemData, BindingViewHolder8<ItemContentBinding>>() {
    /**
     * Each holder wraps a freshly inflated binding for the given parent.
     */
    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): BindingViewHolder8<ItemContentBinding> = BindingViewHolder8(ItemContentBinding.inflate(inflater,parent))

    override fun bindItem(holder: BindingViewHolder8<ItemContentBinding>, item: PostListItem.NoMoreItemData) {
        holder.binding.tvContent.text = item.text
    }
}
