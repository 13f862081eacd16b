package sg.cymeza.voicechat

import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The horizontal entry row of the chat list (layout chat_entry_list_item): a list of entries. */
class EntryListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val adapter = MultiTypeListAdapter<Any>()

    /** The entries this row shows, kept so the row can follow their changes. */
    @JvmField
    var boundEntries: LiveData<List<Any>>? = null

    init {
        val list: RecyclerView = itemView.findViewById(R.id.rv_entries)
        list.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
    }
}
