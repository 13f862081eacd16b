package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

/** An item binder whose subclasses bind an item either in bindItem or in onBindViewHolder. */
abstract class ItemViewBinder<T, VH : RecyclerView.ViewHolder> : BaseRecyclerBinder<T, VH>() {
    override fun bindItem(holder: VH, item: T) {
        onBindViewHolder(holder, item)
    }

    open fun onBindViewHolder(holder: VH, item: T) {
    }
}
