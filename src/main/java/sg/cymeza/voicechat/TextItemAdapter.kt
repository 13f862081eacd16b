/*
 * Binds EmptyItemData rows. createViewHolder inflates ItemBinding3 into a BaseViewHolder, and
 * bindItem sets the title and description. A null desc is written as an empty string, so a reused
 * row's old text is cleared.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

class TextItemAdapter : ItemViewBinder<ListItemData.EmptyItemData, RecyclerView.ViewHolder>() {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): RecyclerView.ViewHolder {
        val inflate = ItemBinding3.inflate(inflater, parent)
        return BaseViewHolder<ItemBinding3>(inflate)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: ListItemData.EmptyItemData) {
        val binding = (holder as BaseViewHolder<ItemBinding3>).binding
        binding.title.text = item.title
        binding.description.text = item.desc ?: ""
    }
}
