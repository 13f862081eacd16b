package sg.cymeza.voicechat

import sg.dalvadex.live.search.bean.SearchHistoryData

/** The search page's history: the entries in memory, newest first, and their stored JSON copy. */
class SearchHistoryHelper {
    var items: MutableList<SearchHistoryData>? = null

    /** Moves the searched text to the front with the current time and stores the list; empty text is ignored. */
    fun updateSearchHistory(content: String?) {
        if (content.isNullOrEmpty()) return
        val list = items ?: ArrayList<SearchHistoryData>().also { items = it }
        list.removeAll { it.searchContent == content }
        list.add(0, SearchHistoryData(content, System.currentTimeMillis()))
        AppPrefs.searchHistory = GsonUtils.toJson(list)
    }
}
