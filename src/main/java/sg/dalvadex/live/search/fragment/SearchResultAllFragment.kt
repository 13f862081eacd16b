/*
 * The "all" results page. onRefresh asks SearchResultAllViewModel to search the keyword. Each list
 * the view model publishes replaces the adapter contents, toggles the empty view and stops the
 * refresh indicator. Rows are user sections, rooms and tip headers. Every click is reported with
 * SOURCE_ALL and the view model's categoryId, and "more" clicks switch the search screen to the
 * user or room page. Load-more is always turned off on this page.
 */
package sg.dalvadex.live.search.fragment

import androidx.fragment.app.viewModels
import sg.cymeza.voicechat.HorizontalSectionAdapter
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MoreButtonAdapter
import sg.cymeza.voicechat.PersonalPageLauncher
import sg.cymeza.voicechat.RoomListAdapter2
import sg.cymeza.voicechat.SearchItemData
import sg.cymeza.voicechat.SearchResultAllViewModel
import sg.cymeza.voicechat.TabVisible

class SearchResultAllFragment : BaseSearchListFragment() {

    private val viewModel by viewModels<SearchResultAllViewModel>()

    private val logTag = "search>SearchResultAllFragment"

    override fun observeViewModel() {
        viewModel.resultListLive.observe(this) {
            LogFacade.info(logTag, "loadSearchAll result size: ${it.size}")
            @Suppress("UNCHECKED_CAST")
            adapter.submitList(it as List<SearchItemData>)
            setEmptyVisible(it.isEmpty())
            setLoadMoreEnable(false)
            stopRefreshing()
        }

        // Hands the view model the page type and active-search flag read from the arguments.
        viewModel.pageIndex = pageType
        viewModel.isHistory = enabled
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()

        adapter.apply {
            register(
                clazz = SearchItemData.SearchUserCollectItemData::class.java,
                delegate = HorizontalSectionAdapter({ group ->
                    LogFacade.info(logTag, "onMoreClick, group: $group")
                    // A "more" click is reported with no item and no opType.
                    reportClick(SOURCE_ALL, viewModel.categoryId, null, null)
                    // Group 1 opens PAGE_USER (3); any other group, for example 2, opens PAGE_ROOM
                    // (4).
                    openMoreResults(group)
                }, { user ->
                    LogFacade.info(logTag, "onItemClick, clicked: $user")
                    reportClick(SOURCE_ALL, viewModel.categoryId, user, null)
                    // The user's personal page, as the first commit's UserPageRoute opened it.
                    PersonalPageLauncher(SOURCE_USER_CARD.toInt()).apply { uid = user.uid }.start(activity)
                }, { user, isFollow ->
                    LogFacade.info(logTag, "onFollowClick, user: $user, isFollow: $isFollow")
                    // The follow state is reported as the opType before the view model follows or
                    // unfollows.
                    reportClick(SOURCE_ALL, viewModel.categoryId, user, isFollow)
                    viewModel.followOrCancel(user, isFollow)
                })
            )

            register(
                clazz = SearchItemData.SearchRoomItemData::class.java,
                delegate = RoomListAdapter2(false, { item, position, opType ->
                    LogFacade.info(logTag, "onItemClick, roomId: ${item.room.roomId}, position: $position, opType: $opType")
                    reportClick(SOURCE_ALL, viewModel.categoryId, item, opType)
                }, null)
            )

            // The header's type is passed as the group, so type 2 leads to PAGE_ROOM.
            register(
                clazz = anyClass(SearchItemData.SearchTipsItemData::class.java),
                delegate = MoreButtonAdapter { type ->
                    reportClick(SOURCE_ALL, viewModel.categoryId, null, null)
                    LogFacade.info(logTag, "onTipClick, type: $type")
                    // Only the room header (type 2) has a "more" button.
                    openMoreResults(type)
                }
            )
        }
        setLoadMoreEnable(false)
    }

    override fun onRefresh() {
        LogFacade.info(logTag, "onRefreshList")
        //搜索关键词
        viewModel.startSearch(keyword)
    }

    override fun onVisibilityChanged(status: TabVisible) {
        // A page that has shown nothing yet searches when it becomes visible. The pager shows its
        // first page before adding it; that page searches once its content is created.
        status.runIfVisible {
            // A page that already holds results does not search again when its tab is reshown, but
            // an empty result list searches again on every show.
            if (isAdded && adapter.currentList.isEmpty()) {
                onRefresh()
            }
        }
    }
}
