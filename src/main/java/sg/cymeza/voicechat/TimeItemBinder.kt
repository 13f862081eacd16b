/*
 * Creates the time-row view holder for InfoItemData list entries.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

class TimeItemBinder : BaseRecyclerBinder<PostListItem.InfoItemData, BindingViewHolder8<LayoutPostItemTimeBinding>>() {
    /**
     * Passing false for attachToParent leaves attaching the inflated view to the RecyclerView.
     */
    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): BindingViewHolder8<LayoutPostItemTimeBinding> {
        return BindingViewHolder8(
            LayoutPostItemTimeBinding.inflate(inflater, parent, false)
        )
    }

    override fun bindItem(holder: BindingViewHolder8<LayoutPostItemTimeBinding>, item: PostListItem.InfoItemData) {
        val binding = holder.binding
        // Binding always fails for this item type.
        throw NullPointerException()
    }
}
