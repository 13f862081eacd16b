/*
 * Runs a lazily created room-list tab: a horizontal tag strip, a rank banner web view, a
 * pull-to-refresh room list and an empty or offline view. deferCreateView binds the layout, builds
 * both adapters and attaches every observer: RoomListViewModel, held in this fragment's own store,
 * fills the room list, and PrepareTagViewModel, held in the activity's store, fills the tag strip.
 * Event-bus events drop rows of blocked or reported owners or start a fresh fetch through
 * refreshRooms. Tab visibility and a request for Role.user both lead to refreshIfVisible. The role
 * listener is added in deferCreateView and removed in onDestroy, which also tears down the
 * banner's web view.
 */
package sg.dalvadex.live.home.tab.room

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.tab.LazyLoaderFragment
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import sg.cymeza.voicechat.ActionRunner2
import sg.cymeza.voicechat.EmptyRoleListener
import sg.cymeza.voicechat.EmptyViewBinding
import sg.cymeza.voicechat.LifecycleCallback2
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LiveListBinding
import sg.cymeza.voicechat.LogBuilder
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogUtil
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PrepareTagViewModel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RecRoomRecorder
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoleChangeExtra
import sg.cymeza.voicechat.RoleManager
import sg.cymeza.voicechat.RoomListAdapter
import sg.cymeza.voicechat.RoomListViewModel
import sg.cymeza.voicechat.RoomStructDiffCallback
import sg.cymeza.voicechat.RoomTabRefreshListener
import sg.cymeza.voicechat.RoomTagAdapter
import sg.cymeza.voicechat.RoomTagSelectListener
import sg.cymeza.voicechat.ScrollStateListener
import sg.cymeza.voicechat.StringAppender
import sg.cymeza.voicechat.TabVisible
import sg.cymeza.voicechat.UserReportLiveRoomEvent
import sg.cymeza.voicechat.UserReportProfileEvent
import sg.cymeza.voicechat.ViewLookup
import sg.cymeza.voicechat.WebContainerBinding
import sg.cymeza.voicechat.isNotEmptyString
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.data.BannerStruct
import sg.dalvadex.live.data.SearchEntryStruct
import sg.dalvadex.live.home.tabfun.report.HomeRoomTabReporter
import sg.dalvadex.live.login.role.Role
import sg.dalvadex.live.widget.LinearLayoutManagerWrapper

class RoomTabFragment : LazyLoaderFragment(), LifecycleCallback2 {

    /**
     * Assigned only in deferCreateView once all six child views are found, so every method that
     * reads it must run after content creation.
     */
    lateinit var binding: LiveListBinding
    /**
     * Stays null until content is created, so event handlers reach it through ?. and do nothing
     * before then.
     */
    var roomAdapter: MultiTypeListAdapter<RoomStruct>? = null
    /**
     * Its null value doubles as a not-yet-created signal for reportVisibleRooms and onFinish.
     */
    var layoutManager: LinearLayoutManagerWrapper? = null

    /**
     * Set by roleListener and cleared by refreshIfVisible, which then runs onFinish once; while
     * the tab is hidden the request waits here.
     */
    var needsRefresh: Boolean = false
    /**
     * Kept so that onDestroy can unbind and destroy the banner's web view.
     */
    var rankBannerController: BannerAdapter.BannerViewHolder? = null

    /**
     * The store comes from this fragment through OwnerFragmentGetter and ViewModelStoreGetter, so
     * the room list model belongs to this fragment.
     */
    private val roomListViewModelLazy: Lazy<RoomListViewModel> = createViewModelLazy(
        RoomListViewModel::class,
        { ViewModelStoreGetter(OwnerFragmentGetter(this)).invoke() }
    )

    /**
     * Uses the activity-level store and factory, so the tag model, and any tags it already
     * fetched, outlive this fragment's view.
     */
    private val tabViewModelLazy: Lazy<PrepareTagViewModel> = createViewModelLazy(
        PrepareTagViewModel::class,
        { ActivityViewModelStoreGetter(this).invoke() as ViewModelStore },
        factoryProducer = { ActivityGetter(this).invoke() as ViewModelProvider.Factory }
    )

    /**
     * Only a request for Role.user matters; the refresh happens at once if the tab is fully
     * visible, otherwise on the next visibility change.
     */
    private val roleListener = object : EmptyRoleListener() {
        override fun onRoleRequested(role: Role, action: String, extra: RoleChangeExtra) {
            if (role == Role.user) {
                needsRefresh = true
                refreshIfVisible(visibleStatus.isFullyVisible())
            }
        }
    }

    private val lifecycleObserver = BannerAdapter(lifecycle)
    private val tagAdapter = RoomTagAdapter()
    /**
     * Keeps each owner uid reported at most once for this fragment's lifetime; the set is never
     * cleared, so scrolling back does not report again.
     */
    private val reportedOwnerUids = LinkedHashSet<Int>()

    /**
     * Passed as the country filter by refreshRooms.
     */
    var currentTagId: String = "00"
    var currentKeyword: String = ""

    override fun onVisibilityChanged(status: TabVisible) {
        // The callback's visibility passes true on to refreshIfVisible only when the tab is fully
        // visible.
        status.notifyVisibilityChange { visible -> refreshIfVisible(visible.isFullyVisible()) }
    }

    override fun deferCreateView(savedInstanceState: Bundle?) {
        super.deferCreateView(savedInstanceState)

        val inflater = this.inflater

        // Inflated without attaching; setContentView adds it only after every required child has
        // been found.
        val root = inflater.inflate(R.layout.f_, container, false) as ConstraintLayout

        val emptyId = R.id.emptyView
        val emptyBinding = ViewLookup.findChildViewById<View>(emptyId, root)?.let { EmptyViewBinding.bind(it) }

        val filterId = R.id.iv_country_filter
        val countryFilter = ViewLookup.findChildViewById<ImageView>(filterId, root)

        val bannerId = R.id.rank_banner
        val bannerBinding = ViewLookup.findChildViewById<View>(bannerId, root)?.let { WebContainerBinding.bind(it) }

        val refreshId = R.id.refreshView
        val refreshView = ViewLookup.findChildViewById<MaterialRefreshLayout>(refreshId, root)

        val rvRoomId = R.id.rv_room
        val rvRoomList = ViewLookup.findChildViewById<RecyclerView>(rvRoomId, root)

        val rvRoomTagId = R.id.rv_room_tag
        val rvRoomTag = ViewLookup.findChildViewById<RecyclerView>(rvRoomTagId, root)

        // Binding is all-or-nothing: if any lookup fails, the code falls through to the exception
        // below.
        if (emptyBinding != null && countryFilter != null && bannerBinding != null && refreshView != null && rvRoomList != null && rvRoomTag != null) {
            binding = LiveListBinding(root, emptyBinding, countryFilter, bannerBinding, refreshView, rvRoomList, rvRoomTag)

            setContentView(root)
            binding.refreshView.setRefreshListener(RoomTabRefreshListener(this))

            // Rows are dispatched to a view binder by their class, and RoomStructDiffCallback
            // diffs each list passed to submitList.
            roomAdapter = MultiTypeListAdapter<RoomStruct>(RoomStructDiffCallback()).apply {
                register(BannerStruct::class.java, BannerAdapter(lifecycle))
                register(RoomStruct::class.java, RoomListAdapter())
            }

            layoutManager = LinearLayoutManagerWrapper()
            binding.rvRoom.setAdapter(roomAdapter)
            binding.rvRoom.setLayoutManager(layoutManager)
            binding.rvRoom.addOnScrollListener(ScrollStateListener(this))

            // Retry re-enables load-more, shows the spinner and jumps to the top before fetching
            // again with fromSearch false.
            binding.emptyView.retryButton.setDebouncedClickListener {
                binding.refreshView.setLoadMoreEnable(true)
                binding.refreshView.setRefreshing(true)
                binding.rvRoom.scrollToPosition(0)
                refreshRooms(false)
            }

            // Network state is checked only once, here, so the banner's visibility is not updated
            // when the connection changes later.
            binding.rankBanner.root.visibility = if (NetworkUtils3.isNetworkAvailable()) View.VISIBLE else View.GONE

            // The holder is bound to this fragment's lifecycle and stored, so onDestroy can
            // release its web view.
            val bannerViewHolder = BannerAdapter(this@RoomTabFragment.lifecycle).BannerViewHolder(binding.rankBanner)
            rankBannerController = bannerViewHolder

            binding.rvRoomTag.setAdapter(tagAdapter)
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
            binding.rvRoomTag.setLayoutManager(LinearLayoutManager(context, 0, false))

            // Tags already held by the activity-level model are shown right away, before the
            // observer below delivers anything.
            val cachedTags = tabViewModelLazy.value.tags.value as List<RoomTag>?
            cachedTags?.let { updateTagList(it) }

            tagAdapter.tagSelectListener = RoomTagSelectListener(this)

            binding.ivCountryFilter.setDebouncedClickListener { ActionRunner2(this@RoomTabFragment, 5).invoke() }

            val roomListViewModel = getRoomListViewModel()
            // Every emission re-evaluates the empty view; a null rooms value counts as empty.
            roomListViewModel.roomsLiveData.observe(this) { rooms -> updateEmptyView(rooms?.lists) }
            // The pulled rooms become the list's rows and end the spinners.
            roomListViewModel.roomsLiveData.observe(this) { rooms -> binding.refreshView.setRefreshing(false); binding.refreshView.setLoadingMore(false); roomAdapter?.submitList(rooms?.lists ?: emptyList()) }
            // Any load error is reported as code 0; the error's value is not used.
            roomListViewModel.loadError.observe(this) { onLoadFailed(0) }

            tabViewModelLazy.value.tags.observe(this) { tags ->
                tags?.let { updateTagList(it) }
            }

            val liveEventBus = LiveEventBus
            // Only RoomStruct rows whose owner matches are dropped; banner and other rows stay,
            // and the whole list is then redrawn.
            liveEventBus.get(Int::class.java, "block_user").observeUpdates(this) { uid ->
                roomAdapter?.let { adapter ->
                    adapter.items = adapter.items.filterNot { it is RoomStruct && it.ownerUid == uid }
                    adapter.notifyDataSetChanged()
                }
            }

            // This event carries a Long, so ownerUid is widened before comparing: owner 42 matches
            // 42L.
            liveEventBus.get(Long::class.java, "local_report_user").observeUpdates(this) { uid ->
                roomAdapter?.let { adapter ->
                    adapter.items = adapter.items.filterNot { it is RoomStruct && it.ownerUid.toLong() == uid }
                    adapter.notifyDataSetChanged()
                }
            }

            // Both report events trigger a full fetch instead of removing single rows.
            liveEventBus.get(UserReportProfileEvent::class.java, "user_report_profile").observeUpdates(this) {
                refreshRooms(false)
            }

            liveEventBus.get(UserReportLiveRoomEvent::class.java, "user_report_live_room").observeUpdates(this) {
                refreshRooms(false)
            }

            // Registered only on the success path, and removed again in onDestroy.
            RoleManager.instance.addRoleListener(roleListener)
            return
        }

        // Names the first missing view in the same order as the check above, so the message points
        // at the view that actually failed.
        val resourceId = if (emptyBinding == null) emptyId else if (countryFilter == null) filterId else if (bannerBinding == null) bannerId else if (refreshView == null) refreshId else if (rvRoomList == null) rvRoomId else rvRoomTagId
        throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(resourceId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Drops saved child-fragment state before super.onCreate reads the bundle, so child
        // fragments are not restored from it.
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        RoleManager.instance.removeRoleListener(roleListener)
        val bannerViewHolder = rankBannerController
        if (bannerViewHolder != null) {
            // Unbinds the lifecycle, empties and destroys the web view, then clears the reference
            // so a second pass finds nothing left to release.
            bannerViewHolder.webController?.bindLifecycle(null)
            bannerViewHolder.webController?.webView?.let { webView ->
                webView.removeAllViews()
                webView.destroy()
            }
            bannerViewHolder.webController = null
        }
    }

    override fun loadData2() {
        // Guarded because binding is lateinit; this only shows the spinner.
        if (contentCreated) {
            binding.refreshView.setRefreshing(true)
        }
    }

    override fun onStart3() {
        if (contentCreated && layoutManager != null) {
            binding.rvRoom.scrollToPosition(0)
        }
    }

    override fun onInitContent(args: Bundle?) {
        super.onInitContent(args)
        contentView.setBackgroundColor(ResourceHelper.getColor(R.color.a4y))
    }

    override fun onFinish() {
        val lm = layoutManager
        if (contentCreated && lm != null) {
            // Resets to the very top with zero offset before showing the spinner, so refreshed
            // rows start from the first position.
            lm.scrollToPositionWithOffset(0, 0)
            binding.refreshView.setLoadMoreEnable(true)
            binding.refreshView.setRefreshing(true)
        }
    }

    /**
     * Not guarded by contentCreated, so it needs binding to be assigned; an empty list makes
     * updateEmptyView show the offline or empty state.
     */
    override fun onLoadFailed(error: Int) {
        binding.refreshView.setRefreshing(false)
        binding.refreshView.setLoadingMore(false)
        updateEmptyView(emptyList<Any>())
    }

    /**
     * The pending role refresh wins. Otherwise, on a visible tab, a model that has loaded before
     * and has a non-empty filter is pulled again once its data is at least 60000 ms old.
     */
    fun refreshIfVisible(visible: Boolean) {
        if (visible) {
            if (needsRefresh && isAdded && !isDetached && getActivity() != null) {
                needsRefresh = false
                onFinish()
            } else {
                val lastLoadTime = getRoomListViewModel().lastLoadTime
                val currentFilter = getRoomListViewModel().countryFilter

                // Pull again when the last load is at least a minute old.
                if (lastLoadTime != 0L && currentFilter.length != 0) {
                    // Example: lastLoadTime 1_000_000 and now 1_059_999 gives 59,999 ms, so there
                    // is no pull; at 1_060_000 the list is pulled.
                    if (System.currentTimeMillis() - getRoomListViewModel().lastLoadTime >= 60000) {
                        LogFacade.info("RoomListViewModel", "pullRoom when tab visible")
                        val viewModel = getRoomListViewModel()
                        // Re-applies the model's current filter with fromSearch false to pull the
                        // rooms again.
                        viewModel.applyCountryFilter(viewModel.countryFilter, false)
                    }
                }
            }
        }
    }

    fun getRoomListViewModel(): RoomListViewModel {
        return roomListViewModelLazy.value as RoomListViewModel
    }

    /**
     * Runs only when the tab is fully visible. It walks the visible range and reports each new
     * room owner, recording an exposure when the room has a scene.
     */
    fun reportVisibleRooms() {
        val lm = layoutManager
        val adapter = roomAdapter
        if (lm != null && adapter != null && visibleStatus.isFullyVisible()) {
            // With no rows both ends are -1, so the range is just -1, and the bounds check below
            // skips it.
            for (i in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
                var item: RoomStruct? = null
                if (i >= 0 && i < adapter.items.size) {
                    item = adapter.items.get(i) as RoomStruct?
                }

                if (item != null && item !is BannerStruct && item !is SearchEntryStruct) {
                    val ownerUid = item.ownerUid
                    if (!reportedOwnerUids.contains(ownerUid)) {
                        reportedOwnerUids.add(ownerUid)

                        val reportType = HomeRoomTabReporter.getReportLiveType(item)
                        val dispachedId = item.dispachedId ?: ""
                        val sceneId = "0"

                        // Position is 1-based (row i is reported as i + 1), the scene id is fixed
                        // at "0", and a null dispachedId is sent as an empty string.
                        HomeRoomTabReporter.report(sceneId, ownerUid, i + 1, dispachedId, reportType)

                        if (isNotEmptyString(item.scene)) {
                            val scene = item.scene ?: throw IllegalArgumentException("Required value was null.")
                            val resourceType = item.resourceType ?: ""
                            val logBuilder = StringBuilder("mark ")
                            logBuilder.append(scene).append(" ").append(item.ownerUid).append(" ")
                            LogUtil.appendAndLog(logBuilder, resourceType, "RecRoomRecorder")

                            val recordMap = RecRoomRecorder.exposureCache
                            val records: ArrayList<RecRoomRecorder.ExposureData>
                            // The first exposure for a scene creates that scene's list in the
                            // shared cache; later ones append to it.
                            if (recordMap[scene] != null) {
                                records = recordMap[scene] as ArrayList<RecRoomRecorder.ExposureData>? ?: throw IllegalArgumentException("Required value was null.")
                            } else {
                                records = ArrayList()
                                recordMap[scene] = records
                            }
                            // Time is stored in whole seconds: 1_700_000_123_456 ms becomes
                            // 1_700_000_123.
                            records.add(RecRoomRecorder.ExposureData(item.ownerUid, resourceType, System.currentTimeMillis() / 1000))
                        } else {
                            // A room without a scene is only logged, not recorded.
                            val logMsg = LogBuilder.concat("mark room ", ownerUid, " ignore cause scene=", item.scene, " type=")
                            LogUtil.appendAndLog(logMsg, item.resourceType, "RecUserRecorder")
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches rooms using currentTagId as the country filter and asks the tag model to fetch its
     * tags again.
     */
    fun refreshRooms(fromSearch: Boolean) {
        getRoomListViewModel().applyCountryFilter(currentTagId, fromSearch)
        tabViewModelLazy.value.fetchTags()
    }

    fun updateEmptyView(data: List<*>?) {
        // A list holding only a SearchEntryStruct row counts as empty: [SearchEntryStruct] gives
        // true, while [SearchEntryStruct, room] gives false.
        val isEmpty = data == null || data.isEmpty() || (data.size == 1 && ListUtils.getOrNull(0, data) is SearchEntryStruct)

        if (isEmpty) {
            // Offline, a retry button is shown with the empty message; online, the other message
            // is shown and retry is hidden.
            if (!NetworkUtils3.isNetworkAvailable()) {
                binding.emptyView.root.visibility = View.VISIBLE
                // Reads the text through NewResourceUtils first and falls back to ResourceUtils if
                // that throws.
                binding.emptyView.emptyText.text = try {
                    NewResourceUtils.getString(R.string.q2)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.q2)
                }
                binding.emptyView.emptyIcon.setImageResource(R.drawable.a1f)
                binding.emptyView.retryButton.visibility = View.VISIBLE
            } else {
                binding.emptyView.root.visibility = View.VISIBLE
                binding.emptyView.emptyText.text = try {
                    NewResourceUtils.getString(R.string.q3)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.q3)
                }
                binding.emptyView.emptyIcon.setImageResource(R.drawable.a1g)
                binding.emptyView.retryButton.visibility = View.GONE
            }
        } else {
            binding.emptyView.root.visibility = View.GONE
        }
    }

    companion object {
        const val ZERO: Int = 0
    }

    /**
     * Replaces the adapter's tag list in place, redraws it completely and scrolls back to the
     * first tag.
     */
    fun updateTagList(tags: List<RoomTag>) {
        val tagList = tagAdapter.tags
        tagList.clear()
        tagList.addAll(tags)
        tagAdapter.notifyDataSetChanged()
        binding.rvRoomTag.scrollToPosition(ZERO)
    }
}
