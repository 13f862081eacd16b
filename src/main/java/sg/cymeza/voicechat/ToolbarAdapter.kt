/*
 * Shows a strip of more-panel icons in a RecyclerView, with each cell getting an equal share of
 * the screen width minus 24dp. The number of cells shown comes from items, which are filled from
 * outside. count only sets how many columns the width is split into. After items, count or
 * clickListener change, refreshItems must run so the bound views pick up the change.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.imchat.R

class ToolbarAdapter(private val context: Context) : RecyclerView.Adapter<ToolbarAdapter.ItemHolder>() {

    val items = ArrayList<MorePanelItem>()
    private var itemCount = 0

    var clickListener: Function2<in View, in MorePanelItem, Unit>? = null

    init {
        // only the column count is taken from this list, the shown items are filled in from outside
        val configs = ArrayList<MorePanelItem>()
        configs.add(ToolbarItemConfig.thirdItem)
        configs.add(ToolbarItemConfig.firstItem)
        configs.add(ToolbarItemConfig.secondItem)
        // A CN code from the server-based lookup leaves fifthItem out, so the column count is 5
        // there and 6 elsewhere.
        val isCN = "CN".equals(CountryCodeUtil.getCountryCodeBasedServer(AppContext2.getContext(), true), ignoreCase = true)
        if (!isCN) configs.add(ToolbarItemConfig.fifthItem)
        configs.add(ToolbarItemConfig.fourthItem)
        configs.add(ToolbarItemConfig.sixthItem)
        itemCount = configs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.u4, parent, false)
        val layoutParams = view.layoutParams
        // The width is recomputed in onBindViewHolder too, so a changed count reaches recycled
        // holders. For example, 1080px with 24dp as 72px and count 6 gives 168px per cell. A count
        // of zero makes this division throw.
        layoutParams.width = (AppUtils4.getDisplayMetrics2().widthPixels - ScreenUtils.dpToPx(24)) / itemCount
        view.layoutParams = layoutParams
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val itemView = holder.itemView
        val layoutParams = itemView.layoutParams
        layoutParams.width = (AppUtils4.getDisplayMetrics2().widthPixels - ScreenUtils.dpToPx(24)) / itemCount
        itemView.layoutParams = layoutParams

        val item = items[position]
        val clickFn = clickListener
        val icon = holder.root.findViewById<ImageView>(R.id.iv_im_more_icon)
        icon.background = item.iconDrawable
        itemView.setOnClickListener(ClickListenerAdapter2(clickFn, item))
    }

    override fun getItemCount(): Int = items.size

    /** The column count the item width is divided by. */
    var count: Int
        get() = itemCount
        set(value) {
            itemCount = value
        }

    /** Redraws all items after items or count changed. */
    fun refreshItems() {
        notifyDataSetChanged()
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val root: View = view
    }
}
