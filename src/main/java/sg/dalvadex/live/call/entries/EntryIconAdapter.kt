/*
 * Delegate that shows a WebEntry as a single image view and reports taps through the click
 * callback.
 */
package sg.dalvadex.live.call.entries

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.BindingViewHolder8
import sg.cymeza.voicechat.ItemViewDelegate2
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewSupplier

class EntryIconAdapter(
    private val click: (EntriesItem) -> Unit
) : ItemViewDelegate2<EntriesItem.WebEntry, BindingViewHolder8<ViewSupplier>>() {

    override fun onCreateViewHolder(context: Context, parent: RecyclerView): BindingViewHolder8<ViewSupplier> {
        val root = LayoutInflater.from(context).inflate(R.layout.g5, parent, false)
        if (root == null) {
            throw NullPointerException("rootView")
        }
        // The inflated root must be an ImageView, or this cast fails.
        val rootView = root as ImageView
        val binding = ViewSupplier(rootView)
        // The listener is set once per holder and reads the tag at tap time. A recycled holder
        // therefore reports the item it was last bound to, and a tap before any bind does nothing.
        rootView.setOnClickListener { v ->
            if (v?.tag is EntriesItem) {
                click(v.tag as EntriesItem)
            }
        }
        return BindingViewHolder8(binding)
    }

    override fun bindItem(holder: BindingViewHolder8<ViewSupplier>, item: EntriesItem.WebEntry) {
        // Binding sets no image or text here, only the tag that the click listener reads.
        holder.itemView.tag = item

    }
}
