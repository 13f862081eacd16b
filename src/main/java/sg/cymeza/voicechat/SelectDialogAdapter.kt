/*
 * Shows selectable text rows in single- or multiple-choice mode, where each row's mode sets its
 * icon, text color and clickability. Clicking a row flips it between mode 2 (selected) and mode 1
 * and redraws the rows involved. The click then calls setItemSelected, which records the selection
 * and tells listener whether anything is selected.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.impeach.ImpeachReportSecondDialog

class SelectDialogAdapter : RecyclerView.Adapter<SelectDialogAdapter.ItemViewHolder>() {
    val items = ArrayList<TextHolder>()
    var singleChoice = true
    /** 单选时当前选中的位置，-1 表示未选 */
    var selectedPosition = -1
    /** 多选时已选中的数量 */
    var selectedCount = 0

    var listener: SelectionListener? = null
    var dialogHolder: ItemSelectionCallback? = null
    var recyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ItemViewHolder(inflater.inflate(R.layout.p_, parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.titleText.text = item.text
        // Modes 2 and 4 use a different drawable in single and multiple choice, while mode 3 and
        // all other modes use one drawable each.
        val resId = when (item.mode) {
            2 -> if (singleChoice) R.drawable.a0a else R.drawable.a08
            4 -> if (singleChoice) R.drawable.a0_ else R.drawable.a03
            3 -> R.drawable.a04
            else -> R.drawable.a0b
        }
        holder.selectorIcon.setImageResource(resId)
        // Rows that are not mode 3 get back the layout's own colors, because a recycled view may
        // still show the mode-3 color.
        if (item.mode == 3) {
            holder.titleText.setTextColor(ResourceUtils.getColor2(R.color.a3w))
        } else {
            holder.titleText.setTextColor(holder.defaultTextColors)
        }
        if (item.mode != 4 && item.mode != 3) {
            holder.itemView.setOnClickListener(ToggleClickListener2(holder, item))
            holder.itemView.background = holder.defaultBackground
        } else {
            holder.itemView.isClickable = false
            holder.itemView.background = null
        }
    }

    fun setItemSelected(position: Int, selected: Boolean) {
        // In single choice the state is a position, -1 when nothing is selected. Otherwise it is a
        // count: for example, selecting two rows gives 2, and one deselect gives 1, so listener is
        // still told true.
        if (singleChoice) {
            // 单选：记录选中的位置
            selectedPosition = if (selected) position else -1
            listener?.onSelectionChanged(selectedPosition >= 0)
        } else {
            // 多选：用计数管理状态
            if (selected) selectedCount++ else selectedCount--
            listener?.onSelectionChanged(selectedCount > 0)
        }
        dialogHolder?.let {
            (it.dialog as ImpeachReportSecondDialog).confirmButton?.setButtonEnabled(true)
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.select_dialog_item_text)
        val selectorIcon: ImageView = itemView.findViewById(R.id.select_dialog_item_selector)
        /**
         * These are read when the holder is created, before any bind changes them, so binds can
         * restore them later.
         */
        val defaultTextColors = titleText.textColors
        val defaultBackground = itemView.background
    }

    /** Toggles the clicked row (mode 2 is selected); in single-choice mode the previous row is unselected. */
    inner class ToggleClickListener2(val holder: ItemViewHolder, val item: TextHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            // NO_POSITION means the row is no longer bound to an adapter position, so the click is
            // dropped.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            val selected = item.mode != 2
            // Example: row 1 is selected and row 3 is clicked. Row 1 goes back to mode 1 and is
            // redrawn before row 3 becomes mode 2. The size check skips a recorded position that
            // is past the end of the list.
            if (singleChoice && selected && selectedPosition >= 0 && selectedPosition != position && selectedPosition < items.size) {
                items[selectedPosition].mode = 1
                notifyItemChanged(selectedPosition)
            }
            item.mode = if (selected) 2 else 1
            notifyItemChanged(position)
            setItemSelected(position, selected)
        }
    }

    interface SelectionListener {
        fun onSelectionChanged(hasSelection: Boolean)
    }
}
