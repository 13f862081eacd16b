/*
 * Binds a list of TextFlag items to menu rows in a RecyclerView. Each title is coloured by its
 * item's flag, and row clicks go to an optional listener with the position and item. Every row
 * uses one view holder, so both layouts must contain menu_dialog_item and menu_dialog_item_des,
 * since the holder reads them as non-null TextViews. The description is always hidden. The adapter
 * does not notify on changes to items itself.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class MenuDialogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: OnItemClickListener? = null
    val items = ArrayList<TextFlag>()
    val headerViewType = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MenuDialogViewHolder
        val item = items[position]
        val title = item.text
        val titleView = viewHolder.title
        titleView.setText(title)
        // A true flag picks colour a3y, and a false flag picks a3u.
        val txtColor = if (item.flag) {
            ResourceUtils.getColor2(R.color.a3y)
        } else {
            ResourceUtils.getColor2(R.color.a3u)
        }
        titleView.setTextColor(txtColor)
        // The listener gets the position as of this bind, so rows must be rebound after list
        // changes for the index to stay current.
        viewHolder.itemView.setOnClickListener { listener?.onItemClick(position, item) }
        val layoutParams =
            titleView.layoutParams as ConstraintLayout.LayoutParams
        // The 20 dp top margin is set on every bind, so recycled rows always end up with the same
        // spacing.
        layoutParams.topMargin = ScreenUtils.dpToPx(20f)
        titleView.layoutParams = layoutParams
        val descView = viewHolder.description
        descView.visibility = View.GONE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // getItemViewType returns 0 for every position, so this inflates R.layout.p6 unless the
        // view type equals headerViewType (1).
        val headerViewId = if (viewType == headerViewType) {
            R.layout.p7
        } else {
            R.layout.p6
        }
        return MenuDialogViewHolder(LayoutInflater.from(parent.context).inflate(headerViewId, parent, false))
    }

    override fun getItemViewType(position: Int): Int {
        val item = if (items.size > 0 && position < items.size) {
            items[position]
        } else {
            null
        }
        return 0
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MenuDialogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title : TextView = itemView.findViewById(R.id.menu_dialog_item)
        val description : TextView = itemView.findViewById(R.id.menu_dialog_item_des)
    }

    interface OnItemClickListener {
        fun onItemClick(index: Int, item: TextFlag?)
    }
}
