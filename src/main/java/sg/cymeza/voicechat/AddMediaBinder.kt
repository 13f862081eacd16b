package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.post.R

/** The "add media" tile of the publish grid; a tap runs onAddClick. */
class AddMediaBinder(private val onAddClick: () -> Any?) :
    ItemViewBinder<PickerItem.AddItem, RecyclerView.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.post_publish_add_media, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: PickerItem.AddItem) {
        ViewClickHelper.setDebouncedClickListener(holder.itemView) { onAddClick() }
    }
}
