/*
 * Binds a single-text list row: each holder inflates ItemContentBinding, and binding writes the
 * item's text into tvContent.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

class InfoItemAdapter : BaseRecyclerBinder<Any, RecyclerView.ViewHolder>() {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView,
    ): RecyclerView.ViewHolder {
        return BindingViewHolder8(ItemContentBinding.inflate(inflater, parent))
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException if given a holder or item of another type.
        val h = holder as BindingViewHolder8<*>
        val data = item as PostListItem.NoMoreItemData
        (h.binding as ItemContentBinding).tvContent.text = data.text
    }
}
