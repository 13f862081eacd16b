/*
 * Base class for the search list pages. It inflates a layout holding a refreshable RecyclerView
 * and an empty view, binds them, and then calls setupRecyclerView and observeViewModel. Subclasses
 * override those two methods to register item binders and to observe their view models, and they
 * fill in onRefresh and onLoadMore. The page type, keyword and active-search flag are read lazily
 * from the fragment arguments and go into every click report. Subclasses update the screen through
 * setEmptyVisible, setLoadMoreEnable and stopRefreshing, which do nothing until the views exist.
 */
package sg.dalvadex.live.search.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.MediaDiffCallback
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SearchEmptyBinding
import sg.cymeza.voicechat.SearchItemData
import sg.cymeza.voicechat.SearchListBinding
import sg.cymeza.voicechat.SearchListRefreshListener
import sg.cymeza.voicechat.ViewBindingSupport
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout
import sg.cymeza.voicechat.lazyNone
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.search.report.SearchPageReporter

abstract class BaseSearchListFragment : BaseSearchFragment() {
    /**
     * Assigned only in deferCreateView; setLoadMoreEnable and setEmptyVisible check it, so calling
     * them earlier is a no-op.
     */
    lateinit var binding: SearchListBinding

    /**
     * Created together with the fragment and empty until a subclass registers a binder for each
     * row class in setupRecyclerView.
     */
    val adapter = MultiTypeListAdapter<SearchItemData>(MediaDiffCallback())

    //page type
    val pageType: Int by lazyNone { arguments?.getInt("search_page_type") ?: 0 }

    //关键词
    protected val keyword: String? by lazyNone { arguments?.getString("search_page_keyword") }

    //是否主动搜索
    protected val enabled: Boolean by lazyNone {
        // Falls back to true both when there are no arguments and when the key is absent.
        arguments?.getBoolean("search_page_enabled", true) ?: true
    }

    /**
     * Final, so subclasses hook in only through setupRecyclerView and observeViewModel, which run
     * after binding is assigned because both read it.
     */
    final override fun deferCreateView(savedInstanceState: Bundle?) {
        super.deferCreateView(savedInstanceState)

        // bind the required child views; a missing one fails with its resource name
        val view = layoutInflater.inflate(R.layout.dw, container, false)
        // Tracks the view being looked up, so the exception at the end names the first one
        // missing; if refresh_view is absent, missingId is R.id.refresh_view when the throw is
        // reached.
        var missingId = R.id.recycler_view
        val recyclerView = ViewBindingSupport.findChildViewById(R.id.recycler_view, view) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.refresh_view
            val refreshView = ViewBindingSupport.findChildViewById(R.id.refresh_view, view) as MaterialRefreshLayout?
            if (refreshView != null) {
                missingId = R.id.view_empty
                val emptyView = ViewBindingSupport.findChildViewById(R.id.view_empty, view)
                if (emptyView != null) {
                    // The empty view's own children are checked separately, and a failure there is
                    // reported through emptyView's resources.
                    var emptyMissingId = R.id.iv_empty
                    if ((ViewBindingSupport.findChildViewById(R.id.iv_empty, emptyView) as ImageView?) != null) {
                        emptyMissingId = R.id.tv_empty
                        if ((ViewBindingSupport.findChildViewById(R.id.tv_empty, emptyView) as TextView?) != null) {
                            val emptyBinding = SearchEmptyBinding(emptyView, emptyView as ConstraintLayout)
                            binding = SearchListBinding(view as ConstraintLayout, recyclerView, refreshView, emptyBinding)

                            // The binding and content view are set before setupRecyclerView, which
                            // reads binding.recyclerView and binding.refreshView.
                            setContentView(binding.root)

                            setupRecyclerView()

                            observeViewModel()
                            return
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + emptyView.resources.getResourceName(emptyMissingId)
                    )
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    open fun setupRecyclerView() {
        binding.recyclerView.apply {
            adapter = this@BaseSearchListFragment.adapter
            layoutManager = LinearLayoutManager(context)
            // With no item animator, list updates are drawn without change animations.
            itemAnimator = null
        }
        // The refresh layout's listener is built from this fragment.
        binding.refreshView.setSimpleRefreshListener(SearchListRefreshListener(this))
    }

    /**
     * Empty by default; subclasses start observing here once the views are bound.
     */
    open fun observeViewModel() {

    }

    /**
     * Adds this page's type, keyword and enabled flag from the arguments to the caller's values;
     * from, item and opType may be null, for example for a "more" click.
     */
    fun reportClick(source: String, from: Long?, item: SearchItemData?, opType: Boolean?) {
        SearchPageReporter.reportClick(source, pageType, keyword, from, enabled, opType, item)
    }

    /** Opens the user card of [uid] over the search screen. */
    fun showUserCard(uid: Int) {
        // The card is shown with SOURCE_USER_CARD as its source.
        val params = UserCardStruct(uid, null, false, null, true, true, false, true, null, true)
        UserCardDialog().apply {
            setCardArguments(SOURCE_USER_CARD, params)
        }.show(parentFragmentManager)
    }

    /**
     * A "more" button: group 1 is the user block (user page, type 3), anything else the room
     * block (room page, type 4). The search screen switches pages through updateCurrentPage.
     */
    fun openMoreResults(group: Int) {
        updateCurrentPage(if (group == 1) PAGE_USER else PAGE_ROOM)
    }

    /**
     * Binders written for Any rows (they cast the item themselves) register under the row's
     * class through this view of it.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun anyClass(clazz: Class<out SearchItemData>): Class<Any> = clazz as Class<Any>

    /**
     * Both hooks are empty here; only pages that search or page through results override them.
     */
    open fun onRefresh() {}

    open fun onLoadMore() {}

    fun setLoadMoreEnable(enable: Boolean) {
        if (!::binding.isInitialized) return
        binding.refreshView.setLoadMoreEnable(enable)
    }

    fun setEmptyVisible(visible: Boolean) {
        if (!::binding.isInitialized) return
        binding.emptyBinding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun stopRefreshing() {
        // Unlike the two setters above, this guard uses isContentCreated rather than the binding
        // check.
        if (!isContentCreated) return
        binding.refreshView.setRefreshing(false)
        // Both indicators are cleared, so one call ends either a pull-to-refresh or a load-more.
        binding.refreshView.setLoadingMore(false)
    }

    /**
     * Shows the refresh indicator only once the content exists; before that, the call does
     * nothing.
     */
    final override fun loadData2() {
        if (isContentCreated) {
            binding.refreshView.setRefreshing(true)
        }
    }

    companion object {
        /** search_source values of the click and result reports, one per page. */
        const val SOURCE_HOME = "0"
        const val SOURCE_ALL = "1"
        const val SOURCE_USER = "2"
        const val SOURCE_ROOM = "3"

        /** enter-from of user cards opened from search. */
        const val SOURCE_USER_CARD = "17"

        /**
         * Page types as carried in search_page_type; SearchResultFragment.setCurrentPage maps 2, 3
         * and 4 to pager indexes 0, 1 and 2.
         */
        const val PAGE_ALL = 2
        const val PAGE_USER = 3
        const val PAGE_ROOM = 4
    }
}
