/*
 * Shows the user results of a search as a paged list, driving SearchResultUserViewModel from the
 * list's refresh, load-more and tab-visibility callbacks. A refresh stores the fragment's keyword
 * in the view model and fetches from offset 0. Load-more reuses the keyword held by the view
 * model, which onRefresh sets, and takes the view model's resultCount as the offset. Results come
 * back through two LiveData observers: one feeds the adapter and the empty view, the other ends
 * the refresh spinner and switches load-more on or off.
 */
package sg.dalvadex.live.search.fragment

import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.AppHelpers
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.RelationUpdateAction
import sg.cymeza.voicechat.SearchItemData
import sg.cymeza.voicechat.SearchResultUserViewModel
import sg.cymeza.voicechat.TabVisible
import sg.cymeza.voicechat.UserListAdapter

class SearchResultUserFragment : BaseSearchListFragment() {

    /**
     * Created through AppHelpers against this fragment's own viewModelStore rather than the
     * activity's.
     */
    internal val viewModel : SearchResultUserViewModel by AppHelpers.createViewModel(this,SearchResultUserViewModel::class, { viewModelStore }, null)

    private val logTag = "search>SearchResultUserFragment"


    override fun onLoadMore() {
        LogFacade.info(logTag, "onLoadMoreList")
        // The next page starts where the server said the last one ended.
        val start = viewModel.resultCount
        viewModel.getScope().launch { viewModel.fetchSearchUser(start, viewModel.keyword) }
    }

    override fun onRefresh() {
        LogFacade.info(logTag,"onRefreshList")
        // Stored before the fetch so that later onLoadMore calls page through the same keyword.
        viewModel.keyword = keyword
        viewModel.getScope().launch { viewModel.fetchSearchUser(DEFAULT_VALUE, keyword) }
    }

    override fun onVisibilityChanged(status: TabVisible) {
        // Runs only when the tab turns visible, so each such change repeats the list setup and
        // binder registration.
        status.runIfVisible { setupRecyclerView() }
    }

    override fun observeViewModel() {
        viewModel.resultListLive.observe(this, Observer { result ->
            if (result == null) return@Observer
            @Suppress("UNCHECKED_CAST")
            adapter.submitList(result as List<SearchItemData>)
            // An empty result shows the empty view; any non-empty list hides it.
            setEmptyVisible(result.isEmpty())
        })
        // true means another page can be loaded.
        viewModel.searchStateLive.observe(this, Observer {
            stopRefreshing()
            // A null value counts as false, so load-more stays off until the state is explicitly
            // true.
            setLoadMoreEnable(it == true)
        })
        // Copies the fragment's pageType and enabled into the view model each time the observers
        // are set up.
        viewModel.pageIndex = pageType
        viewModel.isHistory = enabled
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        with(adapter){
            // User items are shown by UserListAdapter: a click opens the user's card, the relation
            // button goes to RelationUpdateAction.
            register(anyClass(SearchItemData.SearchUserItemData::class.java), UserListAdapter(
                { user -> showUserCard(user.uid) },
                { user, relation -> RelationUpdateAction(this@SearchResultUserFragment).invoke(user, relation) }))
        }
    }

    private companion object {
        /**
         * Offset passed by onRefresh so that a refresh fetches from the first result.
         */
        const val DEFAULT_VALUE : Int = 0

    }
}
