package sg.dalvadex.live.search.fragment

import androidx.fragment.app.viewModels
import sg.cymeza.voicechat.HorizontalSectionAdapter
import sg.cymeza.voicechat.LiveRouteUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MoreButtonAdapter
import sg.cymeza.voicechat.Report
import sg.cymeza.voicechat.Result
import sg.cymeza.voicechat.RoomListAdapter2
import sg.cymeza.voicechat.SearchItemData
import sg.cymeza.voicechat.SearchResultAllViewModel
import sg.cymeza.voicechat.TabVisible
import sg.cymeza.voicechat.UserPageRoute

class SearchResultAllFragment : BaseSearchListFragment() {

    /**
     * Scoped to this fragment, so each result page gets its own instance.
     */
    private val viewModel by viewModels<SearchResultAllViewModel>()

    private val logTag = "search>SearchResultAllFragment"

    override fun observeViewModel() {
        viewModel.resultListLive.observe(this) {
            when (it) {
                is Result.Success -> {
                    LogFacade.info(logTag, "loadSearchAll success")
                    adapter.submitList(it.data)
                    setLoadMoreEnable(false)
                    stopRefreshing()
                }
                is Result.Failure -> {
                    LogFacade.info(logTag, "loadSearchAll fail")
                    setLoadMoreEnable(false)
                    stopRefreshing()
                }
                else -> {

                }
            }
        }

        // Set on every content creation, after the observer is registered, from this page's
        // arguments.
        viewModel.pageIndex = pageType
        viewModel.isHistory = enabled
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()

        adapter.apply {
            register(
                clazz = SearchItemData.SearchUserCollectItemData::class.java,
                delegate = HorizontalSectionAdapter({ user, pos ->
                    LogFacade.info(logTag, "onItemClick, clicked: $user")
                    reportClick(Report.VAL_TAB_ALL_USER, user?.id, user, null)
                    UserPageRoute(user.id, null, Report.VAL_SEARCH).startRoute(context)
                }, { user, isFollow, pos ->
                    LogFacade.info(logTag, "onItemClick, user: $user, isFollow: $isFollow, pos: $pos")
                    reportClick(Report.VAL_TAB_ALL_USER_FOLLOW, user?.id, user, isFollow)
                    viewModel.followOrCancel(user, isFollow)
                }, { user, isOnline ->
                    LogFacade.info(logTag, "onItemClick, user: $user, isOnline: $isOnline")
                    // Null and false both skip the report and the room join.
                    if (isOnline == true) {
                        reportClick(Report.VAL_TAB_ALL_USER_ROOM, user?.id, user, null)
                        viewModel.joinRoom(user)
                    }
                })
            )

            register(
                clazz = SearchItemData.SearchRoomItemData::class.java,
                delegate = RoomListAdapter2 { item, position, opType ->
                    LogFacade.info(logTag, "onItemClick, userId: ${item.roomInfo.id}, opType: $opType")
                    // opType true reports an enter, false a preview.
                    reportClick(if (opType) Report.VAL_TAB_ALL_ROOM_ENTER else Report.VAL_TAB_ALL_ROOM_PREVIEW, item.roomInfo.id, item, opType)
                }
            )

            register(
                clazz = SearchItemData.SearchTipsItemData::class.java,
                delegate = MoreButtonAdapter { data, position, opType ->
                    if (data is SearchItemData.SearchTipsItemData) {
                        // opType true reports the room "more" entry, false the user "more" entry.
                        reportClick(if (opType) Report.VAL_TAB_ALL_ROOM_MORE else Report.VAL_TAB_ALL_USER_MORE, null, null, null)

                        LogFacade.info(
                            logTag, "onTipClick, data: $data, position: $position, " + "opType: $opType, type:${data.type}"
                        )
                        // Passes this page's type, keyword and search flag on, so the target page
                        // repeats the same search.
                        LiveRouteUtils.doSearchResultRoute(data.type, pageType, keyword, enabled)
                    }
                }
            )
        }
        // The "all" tab shows one page, so load-more stays off.
        setLoadMoreEnable(false)
    }

    override fun onRefresh() {
        LogFacade.info(logTag, "onRefreshList")
        //搜索关键词
        viewModel.startSearch(keyword)
    }

    override fun onVisibilityChanged(status: TabVisible) {
        status.runIfVisible {
            viewModel.checkForLatestData(adapter.currentList)
        }
    }
}
