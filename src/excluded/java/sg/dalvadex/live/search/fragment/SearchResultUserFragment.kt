package sg.dalvadex.live.search.fragment

import androidx.lifecycle.Observer
import sg.cymeza.voicechat.ActivityStarter
import sg.cymeza.voicechat.AppHelpers
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.RelationUpdateAction
import sg.cymeza.voicechat.SearchItemData
import sg.cymeza.voicechat.SearchResultUserViewModel
import sg.cymeza.voicechat.TabVisible
import sg.cymeza.voicechat.UserListAdapter

class SearchResultUserFragment : BaseSearchListFragment() {

    /**
     * The view model lives in this fragment's own viewModelStore, so it is shared by nothing
     * outside this fragment and is kept while that store lives.
     */
    internal val viewModel : SearchResultUserViewModel by AppHelpers.createViewModel(this,SearchResultUserViewModel::class, { viewModelStore }, null)

    private val logTag = "search>SearchResultUserFragment"


    override fun onLoadMore() {
        LogFacade.info(logTag, "onLoadMoreList");
        viewModel.searchMore()
    }

    override fun onRefresh() {
        LogFacade.info(logTag,"onRefreshList")
        viewModel.search(keyword)
    }

    override fun onVisibilityChanged(status: TabVisible) {
        // setupRecyclerView runs again on every change to visible, not only the first time.
        status.runIfVisible { setupRecyclerView() }
    }

    override fun observeViewModel() {
        // Null results are skipped.
        viewModel.resultListLive.observe(this, Observer { result ->
            result?.run(notifyResultDirect())
        })
        viewModel.searchStateLive.observe(this, Observer {
            dispatchSearchState(it)
        })
        viewModel.onFragmentCreated(pageType, enabled)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        with(adapter){
            // User items are shown by UserListAdapter, which gets this fragment as host for both
            // its starter and its relation action.
            register(SearchItemData.SearchUserItemData::class.java, UserListAdapter(
                ActivityStarter(this@SearchResultUserFragment), RelationUpdateAction(this@SearchResultUserFragment)))
        }
    }

    private companion object {
        const val DEFAULT_VALUE : Int = 0

    }
}
