package sg.cymeza.voicechat

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps one adapter (innerAdapter) with header views before and footer views after its items.
 * Header i has view type Int.MIN_VALUE + i and footer i has Int.MIN_VALUE + 10 + i; the wrapped
 * adapter's view types are shifted by the offset that typeOffsets holds for its class, which the
 * caller reserves from Int.MIN_VALUE + 20 upward.
 */
class ReportAdapterGroup : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var headerViews: ArrayList<View> = ArrayList()
    var footerViews: ArrayList<View> = ArrayList()
    var typeOffsets: HashMap<Class<*>, Int> = HashMap()
    var innerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    private fun innerCount(): Int = innerAdapter?.itemCount ?: 0

    private fun innerOffset(): Int {
        val inner = innerAdapter ?: return 0
        return typeOffsets[inner.javaClass] ?: 0
    }

    override fun getItemCount(): Int = headerViews.size + innerCount() + footerViews.size

    override fun getItemViewType(position: Int): Int {
        if (position < headerViews.size) {
            return HEADER_TYPE_BASE + position
        }
        val innerPosition = position - headerViews.size
        if (innerPosition < innerCount()) {
            return innerOffset() + innerAdapter!!.getItemViewType(innerPosition)
        }
        return FOOTER_TYPE_BASE + (innerPosition - innerCount())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType < FOOTER_TYPE_BASE) {
            return FixedViewHolder(headerViews[viewType - HEADER_TYPE_BASE])
        }
        if (viewType < INNER_TYPE_BASE) {
            return FixedViewHolder(footerViews[viewType - FOOTER_TYPE_BASE])
        }
        return innerAdapter!!.onCreateViewHolder(parent, viewType - innerOffset())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and footer views are bound once, when they are created by the caller.
        val innerPosition = position - headerViews.size
        if (innerPosition >= 0 && innerPosition < innerCount()) {
            innerAdapter!!.onBindViewHolder(holder, innerPosition)
        }
    }

    /** Holder of one header or footer view. */
    class FixedViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Registered on the wrapped adapter: its changes are passed on to the group, with positions
     * shifted past the header views.
     */
    class AdapterObserver(private val group: ReportAdapterGroup) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            group.notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            group.notifyItemRangeChanged(positionStart + group.headerViews.size, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            group.notifyItemRangeChanged(positionStart + group.headerViews.size, itemCount, payload)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            group.notifyItemRangeInserted(positionStart + group.headerViews.size, itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            group.notifyItemRangeRemoved(positionStart + group.headerViews.size, itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            group.notifyDataSetChanged()
        }
    }

    companion object {
        const val HEADER_TYPE_BASE = Int.MIN_VALUE
        const val FOOTER_TYPE_BASE = Int.MIN_VALUE + 10
        const val INNER_TYPE_BASE = Int.MIN_VALUE + 20
    }
}
