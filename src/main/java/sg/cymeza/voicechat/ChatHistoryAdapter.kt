package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The chat-history list adapter: chat rows (view type 0) and header rows whose view type is
 * their fixed key (official entry 3, tip 7, entry list 8).
 */
class ChatHistoryAdapter : ContentAdapter<RecyclerView.ViewHolder>() {
    @JvmField
    val items: MutableList<TimeSource> = ArrayList()

    /** The list's last scroll state, kept by the fragments' scroll listeners. */
    @JvmField
    var scrollState: Int = 0

    /** The row click handler (the adapter's itemClickListener). */
    var itemHandler: ViewPositionCallback?
        get() = itemClickListener
        set(value) {
            itemClickListener = value
        }

    /** The row long-click handler (the adapter's longClickListener). */
    var itemActionHelper: IntFilter?
        get() = longClickListener
        set(value) {
            longClickListener = value
        }

    fun setItems(records: List<TimeSource>) {
        items.clear()
        items.addAll(records)
        notifyDataSetChanged()
    }

    /** Null for a position outside the list. */
    fun getItem(position: Int): TimeSource? = items.getOrNull(position)

    fun getItemAt(position: Int): TimeSource? = getItem(position)

    fun getItemData(position: Int): TimeSource = items[position]

    /** The items from first to last, both included; empty when the range is outside the list. */
    fun getItemsBetween(first: Int, last: Int): List<TimeSource> {
        if (first < 0 || first > last || first >= items.size) {
            return emptyList()
        }
        return ArrayList(items.subList(first, minOf(last + 1, items.size)))
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is TimestampedItem) TYPE_CHAT else item.elapsedTime.toInt()
    }

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_OFFICIAL -> OfficialEntryViewHolder(inflater.inflate(R.layout.chat_official_entry_item, parent, false))
            TYPE_TIP -> TipViewHolder(inflater.inflate(R.layout.chat_list_tip_item, parent, false))
            TYPE_ENTRY_LIST -> EntryListViewHolder(inflater.inflate(R.layout.chat_entry_list_item, parent, false))
            else -> ChatRecordViewHolder(inflater.inflate(R.layout.chat_record_item, parent, false))
        }
    }

    companion object {
        const val TYPE_CHAT = 0
        const val TYPE_OFFICIAL = 3
        const val TYPE_TIP = 7
        const val TYPE_ENTRY_LIST = 8
    }
}
