/*
 * Holds the search home state: the keyword being typed, search requests, suggestions and the
 * search history. The history is read once from the JSON kept in AppPrefs when the view model is
 * created. startSearch updates that history before it emits a search request, while
 * setSearchKeyWord only publishes the keyword and its history flag.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.search.bean.SearchHistoryData
import unnamed.RxErrorLogger

class SearchHomeViewModel : BaseViewModel() {
    val keywordLive: SafeLiveData<Pair<String?, Boolean?>>
    val searchTriggerLive: SafeLiveData<SearchPageData>
    val suggestionsLive: SafeLiveData<List<SearchItemData>>
    /**
     * Owns the search history list, which init fills before any caller can reach it.
     */
    val historyHelper: SearchHistoryHelper

    init {
        this.suggestionsLive = SafeLiveData()
        this.searchTriggerLive = SafeLiveData()
        this.keywordLive = SafeLiveData()
        val listHelper: SearchHistoryHelper = SearchHistoryHelper()
        val historyList = JsonListUtils.fromJson(SearchHistoryData::class.java, AppPrefs.searchHistory)
        RxErrorLogger.logWithPrefix("initSearchHistory size: ", historyList.size, "search>SearchHistoryHelper")
        listHelper.items = historyList
        this.historyHelper = listHelper
    }

    fun setSearchKeyWord(searchContent: String?, isHistory: Boolean?) {
        YYLog.info("search>SearchHomeViewModel", "setSearchKeyWord content: " + searchContent + ", isHistory: " + isHistory)
        emitValue(keywordLive, Pair(searchContent, isHistory))
    }

    fun startSearch(searchContent: String?, isHistory: Boolean?) {
        YYLog.info("search>SearchHomeViewModel", "startSearch content: " + searchContent + ", isHistory: " + isHistory)
        val listHelper = this.historyHelper
        listHelper.updateSearchHistory(searchContent)
        emitValue(searchTriggerLive, SearchPageData(2, searchContent, isHistory))
    }
}
