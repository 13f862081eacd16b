package sg.cymeza.voicechat

import androidx.lifecycle.LiveData

/** The chat list's horizontal entry row (view type 8); its entries are observed live. */
class EntryListItem(@JvmField val entries: LiveData<List<Any>>) : TimeSource() {
    override fun getElapsedTime(): Long = ChatHistoryAdapter.TYPE_ENTRY_LIST.toLong()
}
