package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

class PanelSubtitleAdapter : ItemViewBinder() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): RecyclerView.ViewHolder {
        val binding = ItemBinding3.inflate(inflater, parent)
        return BaseViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: Any
    ) {
        // These casts throw ClassCastException if this binder receives any other item or binding
        // type.
        val viewHolder = holder as BaseViewHolder<*>
        val itemData = item as ListItemData.EmptyItemData
        val rawBinding = viewHolder.binding
        val binding = rawBinding as ItemBinding3
        with(binding) {
            title.text = itemData.title
            // A null desc becomes empty text, so a recycled row never shows an earlier
            // description.
            description.text = itemData.desc ?: ""
        }
    }
}
