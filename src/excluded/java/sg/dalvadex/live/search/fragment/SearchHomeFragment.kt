package sg.dalvadex.live.search.fragment

import androidx.fragment.app.activityViewModels
import sg.cymeza.voicechat.FragmentUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MoreButtonAdapter
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.Report
import sg.cymeza.voicechat.Result
import sg.cymeza.voicechat.RoomListAdapter2
import sg.cymeza.voicechat.SearchHistoryBinder
import sg.cymeza.voicechat.SearchHomeViewModel
import sg.cymeza.voicechat.SearchItemData
import sg.cymeza.voicechat.TabVisible

/**
 * 搜索首页
 */
class SearchHomeFragment : BaseSearchListFragment() {

    /**
     * Scoped to the host activity, so this fragment shares the view model instance with other
     * activity-scoped users.
     */
    val viewModel by activityViewModels<SearchHomeViewModel>()

    private val logTag = "search>SearchHomeFragment"

    override fun observeViewModel() {
        viewModel.suggestionsLive.observe(this) {
            when (it) {
                is Result.Success -> {
                    // A null or empty result shows a tips row instead of the empty view. The else
                    // branch leaves the empty view's visibility as it was.
                    if (!it.data.isNullOrEmpty()) {
                        setEmptyVisible(false)
                        adapter.submitList(it.data)
                    } else {
                        adapter.submitList(listOf(SearchItemData.SearchTipsItemData(R.string.r1, R.string.qd)))
                    }
                    setLoadMoreEnable(false)
                    stopRefreshing()
                }
                is Result.Failure.GenericFailure -> {
                    setLoadMoreEnable(false)
                    stopRefreshing()
                    FragmentUtils.showBadNetInfo(this)
                }
                else -> {

                }
            }
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()

        adapter.apply {
            register(
                clazz = SearchItemData.SearchTipsItemData::class.java,
                delegate = MoreButtonAdapter(null)
            )

            register(
                clazz = SearchItemData.SearchHistoryItemData::class.java,
                delegate = SearchHistoryBinder({ data, position ->
                    viewModel.startSearch(data.searchHistory.keyword)
                }, { data, position ->
                    if (data is SearchItemData.SearchHistoryItemData) {
                        LogFacade.info(logTag, "onDeleteItemSelected, delete keyword: ${data.searchHistory.keyword}")
                        viewModel.removeHistory(data)
                    }
                }, {
                    LogFacade.info(logTag, "onDeleteAllSelected, delete all search history")
                    viewModel.removeAllHistory()
                })
            )

            register(
                clazz = SearchItemData.SearchRoomItemData::class.java,
                delegate = RoomListAdapter2(true, { item, position, opType ->
                    reportClick(Report.VAL_TAB_RECOMMEND_NO_RESULT, item.roomInfo.id, item, opType)
                }, { item, opType ->
                    LogFacade.info(logTag, "onItemDoubleClick, item: $item")
                    viewModel.onItemClicked(item, opType)
                })
            )
        }
        // The home list is a single page, so load-more stays off.
        setLoadMoreEnable(false)
    }

    override fun onRefresh() {
        LogFacade.info(logTag, "onRefreshList")
        viewModel.recommendRoomList()
    }

    override fun onVisibilityChanged(status: TabVisible) {
        status.runIfVisible {
            // Runs only while the tab is visible. The current list goes to the view model so it
            // can compare against it.
            viewModel.checkForLatestData(adapter.currentList)
        }
    }
}
