/*
 * Keeps the result list and search state for a results page, along with the query fields that both
 * report methods pass to SearchPageReporter.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.search.report.SearchPageReporter

open class SearchResultViewModel : BaseViewModel() {
    val searchStateLive: SafeLiveData<Any>
    val resultListLive: SafeLiveData<List<Any>>
    var keyword: String? = null
    var categoryId: Long? = null
    var pageIndex: Int? = null
    var isHistory: Boolean? = null
    var resultCount = 0

    init {
        this.searchStateLive = SafeLiveData()
        this.resultListLive = SafeLiveData()
    }

    fun resetResults() {
        // Every call emits an empty list, clearing the current value.
        emitValue(resultListLive, listOf<Any>())
    }

    /**
     * A null page index is reported as 0. reportResult sends no list, while reportResultWithList
     * passes on the list it is given.
     */
    fun reportResult(source: String) {
        SearchPageReporter.reportResult(source, pageIndex ?: 0, keyword, categoryId, isHistory, null)
    }

    fun reportResultWithList(source: String, list: List<SearchItemData>?) {
        SearchPageReporter.reportResult(source, pageIndex ?: 0, keyword, categoryId, isHistory, list)
    }
}
