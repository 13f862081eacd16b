package sg.cymeza.voicechat

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One mic-number choice of the theme sheet: its title and description; tapping it makes it the selection. */
class MultiRoomThemeMicNumBinder(private val viewModel: MultiRoomThemeViewModel?) :
    ItemViewDelegate2<MultiRoomThemeMicNumItem, MultiRoomThemeMicNumBinder.Holder>() {

    class Holder(val root: LinearLayout, val title: TextView, val desc: TextView) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(context: Context, parent: RecyclerView): Holder {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val title = TextView(context)
        val desc = TextView(context)
        root.addView(title)
        root.addView(desc)
        return Holder(root, title, desc)
    }

    override fun bindItem(holder: Holder, item: MultiRoomThemeMicNumItem) {
        holder.title.text = item.primaryValue.value as CharSequence?
        holder.desc.text = item.secondaryValue.value as CharSequence?
        holder.root.isSelected = viewModel?.selectionLiveData?.current() == item
        holder.root.setOnClickListener {
            val vm = viewModel ?: return@setOnClickListener
            vm.selectionLiveData.value = item
        }
    }
}
