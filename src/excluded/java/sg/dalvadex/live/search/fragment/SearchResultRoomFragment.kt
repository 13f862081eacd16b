package sg.dalvadex.live.search.fragment

import androidx.fragment.app.viewModels
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.Report
import sg.cymeza.voicechat.RoomListAdapter2
import sg.cymeza.voicechat.SearchItemData
import sg.cymeza.voicechat.SearchResultRoomViewModel
import sg.cymeza.voicechat.TabVisible

/**
 * The only paged list here; load-more is never turned off in this class.
 */
class SearchResultRoomFragment : BaseSearchListFragment() {

    private val viewModel by viewModels<SearchResultRoomViewModel>()

    private val logTag = "search>SearchResultRoomFragment"

    override fun observeViewModel() {
        viewModel.resultListLive.observe(this) {
            // Load-more results are appended; a fresh search replaces the list. Both pass hasMore
            // on to the adapter.
            if (it.isLoadMore) {
                adapter.appendList(it.data, it.hasMore)
            } else {
                adapter.submitList(it.data, it.hasMore)
            }
            // Re-evaluated after every update, so the empty view tracks the adapter contents.
            setEmptyVisible(adapter.isEmpty())
        }

        // Any emission stops both indicators, whatever its value.
        viewModel.searchStateLive.observe(this) {
            stopRefreshing()
        }

        // Set on every content creation, after the observers are registered, from this page's
        // arguments.
        viewModel.pageIndex = pageType
        viewModel.isHistory = enabled
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()

        adapter.apply {
            register(
                clazz = SearchItemData.SearchRoomItemData::class.java,
                delegate = RoomListAdapter2 { item, position, opType ->
                    LogFacade.info(logTag, "Clicked on room, userId: ${item.roomInfo.id}, opType: $opType")
                    reportClick(if (opType) Report.VAL_TAB_ROOM_ENTER else Report.VAL_TAB_ROOM_PREVIEW, item.roomInfo.id, item, opType)
                }
            )
        }
    }

    override fun onRefresh() {
        LogFacade.info(logTag, "onRefreshList")
        //搜索关键词
        viewModel.startSearch(keyword)
    }

    override fun onLoadMore() {
        LogFacade.info(logTag, "onLoadMoreList")
        //搜索更多
        viewModel.searchMore()
    }

    override fun onVisibilityChanged(status: TabVisible) {
        status.runIfVisible {
            viewModel.checkForLatestData(adapter.currentList)
        }
    }
}
