/*
 * Handles a click on one SelectDialogAdapter row by flipping its TextHolder mode, its icon and the
 * adapter's selection record, keeping at most one row selected in single-choice mode.
 */
package sg.cymeza.voicechat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Toggles a row of SelectDialogAdapter by updating its icon in place; mode 2 is selected, 1 unselected. */
class ToggleClickListener2(val holder: SelectDialogAdapter.ItemViewHolder, val item: TextHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val mode = item.mode
        val iv = holder.selectorIcon
        // Does nothing if the holder is no longer bound to a SelectDialogAdapter.
        val adapter = holder.bindingAdapter as? SelectDialogAdapter ?: return
        if (mode == 2) {
            // In single-choice mode, clicking a selected row again leaves it selected.
            if (!adapter.singleChoice) {
                item.mode = 1
                iv.setImageResource(R.drawable.a0b)
                adapter.setItemSelected(holder.bindingAdapterPosition, false)
            }
        } else if (mode == 1) {
            item.mode = 2
            // The previous selection is cleared first: its icon is changed directly if its holder
            // is on screen, otherwise the adapter rebinds that position.
            if (adapter.singleChoice) {
                val p = adapter.selectedPosition
                if (p >= 0) {
                    adapter.items.get(p).mode = 1
                    val rv = adapter.recyclerView
                    val vh: RecyclerView.ViewHolder? =
                        rv?.findViewHolderForAdapterPosition(p)
                    if (vh is SelectDialogAdapter.ItemViewHolder) {
                        vh.selectorIcon.setImageResource(R.drawable.a0b)
                    } else {
                        adapter.notifyItemChanged(adapter.selectedPosition)
                    }
                }
            }
            // Single-choice and multi-choice rows use different selected icons.
            iv.setImageResource(if (adapter.singleChoice) R.drawable.a0a else R.drawable.a08)
            adapter.setItemSelected(holder.bindingAdapterPosition, true)
        }
    }
}
