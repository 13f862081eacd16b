/*
 * Forwards list-diff callbacks to a RecyclerView adapter as ranged item notifications. When
 * skipLastItem is set, it sends one notifyDataSetChanged instead in two cases: a change or insert
 * that spans the adapter's whole item count, or a removal that leaves the adapter empty.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class AdapterUpdateForwarder(
        mAdapter: MultiTypeListAdapter<*>,
        val skipLastItem: Boolean
) : ListUpdateCallback {

    val adapter: RecyclerView.Adapter<*> = mAdapter

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        when {
            (skipLastItem && count == adapter.itemCount) -> adapter.notifyDataSetChanged()
            else -> adapter.notifyItemRangeChanged(position, count, payload)
        }
    }

    override fun onRemoved(position: Int, count: Int) {
        when {
            (skipLastItem && adapter.itemCount == 0) -> adapter.notifyDataSetChanged()
            else -> adapter.notifyItemRangeRemoved(position, count)
        }
    }

    override fun onInserted(position: Int, count: Int) {
        when {
            (skipLastItem && count == adapter.itemCount) -> adapter.notifyDataSetChanged()
            else -> adapter.notifyItemRangeInserted(position, count)
        }
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

}
