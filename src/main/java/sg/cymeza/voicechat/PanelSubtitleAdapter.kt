/*
 * createViewHolder wraps a freshly inflated ItemBinding3 in a holder, and bindItem writes the
 * item's title and description into that holder's two text views.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

/** The post list's empty-state row (ListItemData.EmptyItemData): title and optional description. */
class PanelSubtitleAdapter : BaseRecyclerBinder<ListItemData.EmptyItemData, BindingViewHolder8<ItemBinding3>>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): BindingViewHolder8<ItemBinding3> {
        return BindingViewHolder8(ItemBinding3.inflate(inflater, parent))
    }

    override fun bindItem(holder: BindingViewHolder8<ItemBinding3>, item: ListItemData.EmptyItemData) {
        val itemData = item
        with(holder.binding) {
            title.text = itemData.title
            // A null desc is written as empty text, so a reused holder never shows a previous
            // item's description.
            description.text = itemData.desc ?: ""
        }
    }
}
