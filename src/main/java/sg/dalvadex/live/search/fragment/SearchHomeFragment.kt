package sg.dalvadex.live.search.fragment

import androidx.fragment.app.activityViewModels
import sg.cymeza.voicechat.AppPrefs
import sg.cymeza.voicechat.GsonUtils
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.DispatchingCallback
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MoreButtonAdapter
import sg.cymeza.voicechat.RoomListAdapter2
import sg.cymeza.voicechat.RoomListManager
import sg.dalvadex.live.aidl.RoomStruct
import sg.cymeza.voicechat.SearchHistoryBinder
import sg.cymeza.voicechat.SearchHomeViewModel
import sg.cymeza.voicechat.SearchItemData
import sg.cymeza.voicechat.TabVisible
import sg.dalvadex.live.data.MultiRoomStruct

/**
 * 搜索首页: the search history block, then the recommended rooms.
 */
class SearchHomeFragment : BaseSearchListFragment() {

    /**
     * Scoped to the host activity, so this fragment shares the view model instance with other
     * activity-scoped users.
     */
    internal val viewModel by activityViewModels<SearchHomeViewModel>()

    private val logTag = "search>SearchHomeFragment"

    override fun observeViewModel() {
        // showPage publishes the whole page (history block, tips header, rooms).
        viewModel.suggestionsLive.observe(this) {
            val items = (it as List<*>?).orEmpty().filterIsInstance<SearchItemData>()
            setEmptyVisible(items.isEmpty())
            adapter.submitList(items)
            setLoadMoreEnable(false)
            stopRefreshing()
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()

        adapter.apply {
            // Type 1 (recommended rooms) has no "more" button, so the click is never made.
            register(
                clazz = anyClass(SearchItemData.SearchTipsItemData::class.java),
                delegate = MoreButtonAdapter { type -> LogFacade.info(logTag, "onTipClick, type: $type") }
            )

            register(
                clazz = anyClass(SearchItemData.SearchHistoryItemData::class.java),
                delegate = SearchHistoryBinder({
                    LogFacade.info(logTag, "onDeleteAllSelected, delete all search history")
                    removeAllHistory()
                }, { data ->
                    LogFacade.info(logTag, "history bound, size: ${data.items.size}")
                    DispatchingCallback(this@SearchHomeFragment, 3).invoke(data)
                }, { entry ->
                    val content = entry.searchContent
                    LogFacade.info(logTag, "onHistoryClick, keyword: $content")
                    // The search screen searches the keyword it is handed (UiActionHandler).
                    viewModel.setSearchKeyWord(content, true)
                })
            )

            register(
                clazz = SearchItemData.SearchRoomItemData::class.java,
                delegate = RoomListAdapter2(true, { item, position, opType ->
                    LogFacade.info(logTag, "onItemClick, roomId: ${item.room.roomId}, position: $position")
                    reportClick(SOURCE_HOME, null, item, opType)
                }, { item, opType ->
                    LogFacade.info(logTag, "onItemDoubleClick, item: $item, opType: $opType")
                })
            )
        }
        // The home list is a single page, so load-more stays off.
        setLoadMoreEnable(false)
    }

    /** The page type the history reports carry as their source. */
    fun getReportSource(): Int = pageType

    /** Empties the stored history and rebuilds the page without the history block. */
    private fun removeAllHistory() {
        viewModel.historyHelper.items?.clear()
        AppPrefs.searchHistory = GsonUtils.toJson(viewModel.historyHelper.items ?: emptyList<Any>())
        onRefresh()
    }

    /** Answers one pull of the recommended rooms, then stops listening. */
    private val roomListener = object : RoomListManager.RoomListListener {
        override fun onRoomsChanged(resCode: Int, rooms: ArrayList<RoomStruct>, isLastPage: Boolean, isLoadMore: Boolean) {
            RoomListManager.getInstance(RECOMMEND_ROOM_TYPE, "0").removeListener(this)
            LogFacade.info(logTag, "recommend rooms resCode: $resCode, size: ${rooms.size}")
            showPage(rooms)
        }
    }

    /** Pulls the first page of the recommended rooms (room list 38); showPage builds the page. */
    override fun onRefresh() {
        LogFacade.info(logTag, "onRefreshList")
        val manager = RoomListManager.getInstance(RECOMMEND_ROOM_TYPE, "0")
        manager.addListener(roomListener)
        manager.fetchRooms(emptyMap(), false)
    }

    /**
     * The history block first, then a tips header (type 1) and the recommended rooms. It is
     * published even when both parts are empty.
     */
    private fun showPage(rooms: List<RoomStruct>) {
        val data = mutableListOf<SearchItemData>()
        val historyList = viewModel.historyHelper.items
        if (!historyList.isNullOrEmpty()) {
            data.add(SearchItemData.SearchHistoryItemData(historyList.toList()))
        }
        val roomItems = rooms.filterIsInstance<MultiRoomStruct>().map { SearchItemData.SearchRoomItemData(it) }
        if (roomItems.isNotEmpty()) {
            data.add(SearchItemData.SearchTipsItemData(1))
            data.addAll(roomItems)
        }
        BaseViewModel.emitValue(viewModel.suggestionsLive, data)
    }

    override fun onDestroy() {
        RoomListManager.getInstance(RECOMMEND_ROOM_TYPE, "0").removeListener(roomListener)
        super.onDestroy()
    }

    private companion object {
        /** The room list that serves the search page's recommendations. */
        const val RECOMMEND_ROOM_TYPE = 38
    }

    override fun onVisibilityChanged(status: TabVisible) {
        status.runIfVisible {
            // Rebuilt on every show, so a search made meanwhile appears in the history block.
            onRefresh()
        }
    }
}
