package sg.dalvadex.live.search.fragment

import androidx.fragment.app.viewModels
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.RoomListAdapter2
import sg.cymeza.voicechat.SearchItemData
import sg.cymeza.voicechat.SearchResultRoomViewModel
import sg.cymeza.voicechat.TabVisible

/**
 * The only paged list here; load-more follows the view model's has-more state.
 */
class SearchResultRoomFragment : BaseSearchListFragment() {

    val viewModel by viewModels<SearchResultRoomViewModel>()

    private val logTag = "search>SearchResultRoomFragment"

    override fun observeViewModel() {
        viewModel.resultListLive.observe(this) {
            // The view model already appends load-more pages, so the whole list is submitted.
            @Suppress("UNCHECKED_CAST")
            adapter.submitList(it as List<SearchItemData>)
            // Re-evaluated after every update, so the empty view tracks the list contents.
            setEmptyVisible(it.isEmpty())
        }

        // Any emission stops both indicators; true means another page can be loaded.
        viewModel.searchStateLive.observe(this) {
            stopRefreshing()
            setLoadMoreEnable(it == true)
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
                delegate = RoomListAdapter2(false, { item, position, opType ->
                    LogFacade.info(logTag, "Clicked on room, roomId: ${item.room.roomId}, position: $position, opType: $opType")
                    reportClick(SOURCE_ROOM, viewModel.categoryId, item, opType)
                }, null)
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
            if (adapter.currentList.isEmpty()) {
                onRefresh()
            }
        }
    }
}
