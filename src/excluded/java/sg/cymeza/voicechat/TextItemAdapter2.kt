package sg.cymeza.voicechat

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

class TextItemAdapter2 : BaseRecyclerBinder<ListItemData2.NoMoreItemData, BindingViewHolder8>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): BindingViewHolder8  = BindingViewHolder8(ItemContentBinding.inflate(inflater,parent))

    /**
     * The cast holds for holders made here, since createViewHolder always wraps an
     * ItemContentBinding.
     */
    override fun bindItem(holder: BindingViewHolder8, item: ListItemData2.NoMoreItemData) {
        (holder.binding as ItemContentBinding).tvContent.text = item.text
    }
}
