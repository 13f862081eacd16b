/*
 * Shows the home tab as one list: a header card of room tags followed by recommended user entries,
 * driven by the fragment-scoped HomeListViewModel and the activity-scoped PrepareTagViewModel. The
 * views exist only after deferCreateView assigns the lateinit bindings, so other entry points
 * check contentCreated or a non-null layoutManager before touching them. Refresh requests come
 * from the refresh layout, the retry button, role changes and tab visibility, and they go to the
 * view models. Each emitted list state is submitted to the adapter, decides whether the empty view
 * shows, and triggers exposure reporting. Event-bus messages about blocked, reported or greeted
 * users remove those users from the list.
 */
package sg.dalvadex.live.home.tab.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.yy.iheima.tab.LazyLoaderFragment
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.graphics.drawable.Animatable
import sg.cymeza.voicechat.CodeConverter
import sg.cymeza.voicechat.CommonAlertBuilder
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.EmptyViewBinding
import sg.cymeza.voicechat.FortuneUserAdapter
import sg.cymeza.voicechat.FragmentCallback
import sg.cymeza.voicechat.FragmentHomeTabBinding
import sg.cymeza.voicechat.HomeRefreshListener
import sg.cymeza.voicechat.HomeScrollListener
import sg.cymeza.voicechat.HomeTagCardAdapter
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LocationPermissionCallback
import sg.cymeza.voicechat.LocationUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.NetworkUtils
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.NoOpCallback
import sg.cymeza.voicechat.PrepareTagViewModel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RecUserRecorder
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoleChangeExtra
import sg.dalvadex.live.home.tab.home.RoleChangeListener
import sg.cymeza.voicechat.RoleManager
import sg.cymeza.voicechat.TabRefreshable
import sg.cymeza.voicechat.TabVisible
import sg.cymeza.voicechat.UserReportLiveRoomEvent
import sg.cymeza.voicechat.UserReportProfileEvent
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog
import sg.dalvadex.live.home.tab.State
import sg.dalvadex.live.home.tabfun.report.CoffeeMatchReporter
import sg.dalvadex.live.login.role.Role
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper
import sg.dalvadex.live.match.lbs.LbsMatchNotifyManager
import sg.dalvadex.live.match.lbs.LbsMatchSettingDialog
import sg.dalvadex.live.sign.DailyCheckInDialog

class HomeTabFragment : LazyLoaderFragment(), TabRefreshable {

    /**
     * Assigned only in deferCreateView; reading it earlier throws, which is why view-touching
     * methods first check contentCreated.
     */
    internal lateinit var binding: FragmentHomeTabBinding
    private lateinit var emptyBinding: EmptyViewBinding
    /**
     * Null until initListView runs, so methods that return on a null layoutManager do nothing
     * before the list exists.
     */
    private var layoutManager: OffsetLinearLayoutManager? = null
    /**
     * Created in initListView, and reportExposedUsers returns early while it is null.
     */
    internal var adapter: MultiTypeListAdapter<HomeListItem>?= null
    /**
     * Registered as the binder for the header element, and updateTags writes new tag lists into
     * it.
     */
    internal val tagAdapter = HomeTagCardAdapter(this)

    /**
     * Scoped to the hosting activity, so its tag data outlives this fragment's view and is shared
     * with other fragments that request the same type.
     */
    private val matchViewModel by
        activityViewModels<PrepareTagViewModel>()
    internal val homeViewModel by viewModels<HomeListViewModel>()

    /**
     * Set when the role switches to user and cleared here only if the refresh can run at once;
     * otherwise it stays true.
     */
    var pendingLoad = false
    
    /**
     * Registered in deferCreateView and unregistered in onDestroy.
     */
    private val roleListener = object : RoleChangeListener() {
        override fun onRoleChanged(currentRole: Role, tag: String, extra: RoleChangeExtra) {
            // Only a switch to the user role reloads the list; every other role is ignored.
            if (currentRole == Role.user) {
                pendingLoad = true
                // The tab must be fully visible and the fragment attached to an activity, because
                // scrollToTopAndRefresh touches the views.
                if (visibleStatus.isFullyVisible() && pendingLoad && isAdded && !isDetached &&
                    activity != null
                ) {
                    pendingLoad = false
                    // Resetting the page index and the no-more-data flag makes the next load start
                    // from the first page instead of continuing to page.
                    homeViewModel.pageIndex = 0
                    homeViewModel.noMoreData = false
                    scrollToTopAndRefresh()
                }
            }
        }
    }

    /**
     * Uids already reported during the current fully visible stretch. Once uid 42 is reported it
     * is skipped until the set is cleared, so it is reported at most once per stretch.
     */
    internal val markedExposedUserIds = mutableSetOf<Int>()

    override fun onInitContent(savedInstanceState: Bundle?) {
        super.onInitContent(savedInstanceState)
        contentView?.setBackgroundColor(ResourceHelper.getColor(R.color.a4y))
    }

    override fun onVisibilityChanged(status: TabVisible) {
        status.runIfVisible { visible ->
            if (visible.isFullyVisible()) {
                reportExposedUsers()
            } else {
                // Leaving full visibility forgets the reported uids, so users still on screen are
                // reported again when the tab is next fully shown.
                markedExposedUserIds.clear()
            }
        }
        status.notifyVisibilityChange { visible ->
            if (visible.isFullyVisible() && contentCreated) {
                // A load is triggered on becoming visible only when the list is missing or empty,
                // so a populated tab keeps its items and scroll position.
                val sourceList = homeViewModel.stateLiveData.value?.lists
                if (sourceList.isNullOrEmpty()) {
                    // Scrolls up and shows the spinner, then asks both view models for fresh data
                    // as a first load.
                    scrollToTopAndRefresh()
                    refreshList(isFirstTime = true)
                }
            }
        }
    }

    /**
     * Only switches the refresh indicator on; no view-model call is made here.
     */
    override fun loadData() {
        if (contentCreated) {
            binding.refreshView.setRefreshing(true)
        }
    }

    override fun scrollToTopAndRefresh() {
        val layoutManager = this.layoutManager ?: return
        if (contentCreated) {
            layoutManager.scrollToPosition(0)
            // Load-more is switched back on together with the refresh, since paging restarts from
            // the top.
            binding.refreshView.setLoadMoreEnable(true)
            binding.refreshView.setRefreshing(true)
        }
    }

    override fun deferCreateView(savedInstanceState: Bundle?) {
        super.deferCreateView(savedInstanceState)
        binding = FragmentHomeTabBinding.inflate(inflater, container, false)
        setContentView(binding.root)
        emptyBinding = EmptyViewBinding.bind(binding.emptyView)

        // The extra is removed after it is read, so the LBS match dialog opens once per intent
        // rather than every time this view is rebuilt.
        if (activity?.intent?.getBooleanExtra(EXTRA_SHOW_COFFEE_CHAT,false) == true) {
            activity?.intent?.removeExtra(EXTRA_SHOW_COFFEE_CHAT)
            showLbsMatchDialog()
        }

        // The adapter, layout manager and refresh listener must exist before registerViewModel,
        // because its observers call adapter and refreshView.
        initRefreshLayout()
        initListView()
        initEmptyView()
        updateRechargeBundleEntry()
        registerViewModel()
        // Paired with the unregister call in onDestroy.
        RoleManager.roleListeners.register(roleListener)

        // Sends the fixed report code and requests tags each time this view is created.
        CoffeeMatchReporter.report("0")
        matchViewModel.fetchTags()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Dropping the support library's saved child-fragment state stops the FragmentManager
            // from restoring old child fragments, such as dialogs, after recreation.
            savedInstanceState.remove("android:support:fragments")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        RoleManager.roleListeners.unregister(roleListener)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens, together with the daily
        // room-state check.
        checkLoadData2()
        matchViewModel.checkRoomDailyState()
    }

    override fun scrollToTop() {
        val layoutManager = this.layoutManager ?: return
        if (contentCreated) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    private fun initRefreshLayout() {
        binding.refreshView.setRefreshListener(HomeRefreshListener(this))
    }

    private fun initListView() {
        val activity = activity ?: return
        // HomeItemDiffCallback decides which rows changed when a new list is submitted. Header
        // elements bind through tagAdapter and user elements through FortuneUserAdapter.
        adapter = MultiTypeListAdapter<HomeListItem>(HomeItemDiffCallback()).apply {
            // Both binders take Any items, so the item classes are registered as Class<Any>.
            @Suppress("UNCHECKED_CAST")
            register(HomeListItem.HomeHeaderElement::class.java as Class<Any>, tagAdapter)
            @Suppress("UNCHECKED_CAST")
            register(HomeListItem.UserElement::class.java as Class<Any>, FortuneUserAdapter())
        }

        // Applies tags that were already fetched before the observer below is attached; updateTags
        // still ignores them until matchViewModel.loaded is true.
        matchViewModel.tags.value?.let { updateTags(it) }

        layoutManager = OffsetLinearLayoutManager(activity)
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.addOnScrollListener(HomeScrollListener(this))
    }

    private fun initEmptyView() {
        // Passes isFirstTime = false, which hides the empty view at once and shows the list area
        // again while the reload runs.
        emptyBinding.retryButton.setDebouncedClickListener {
            refreshList(isFirstTime = false)
        }
    }

    private fun registerViewModel() {
        homeViewModel.stateLiveData.observe(this) { state ->
            when (state.state) {
                // Each state stops only its matching indicator: a refresh result stops the refresh
                // spinner, a load result stops load-more, and an update leaves both alone.
                State.REFRESH -> binding.refreshView.setRefreshing(false)
                State.LOAD -> binding.refreshView.setLoadingMore(false)
                State.UPDAZE -> Unit
            }
            adapter?.submitList(state.lists)
            // Only a REFRESH state counts as first time, so an empty result from load-more or an
            // update never brings up the empty view.
            updateEmptyState(state.lists, isFirstTime = state.state == State.REFRESH)

            // Reporting after each submit covers users that appear without any scrolling.
            reportExposedUsers()
        }

        matchViewModel.newTag.observe(this) {
            showCoffeeMatchGuide(true)
        }
        matchViewModel.tags.observe(this) {
            updateTags(it ?: emptyList())
        }
        // Collects in the fragment's lifecycleScope; each emitted reward list builds and shows a
        // new dialog as a child fragment.
        lifecycleScope.launch {
            // Each emitted reward list opens the daily check-in dialog.
            matchViewModel.pageCounter.collect { rewards ->
                DailyCheckInDialog().apply { setData(rewards) }.show(childFragmentManager)
            }
        }
        // Observed with the view lifecycle, because the handler writes to the binding.
        RechargeBundleHelper.bundleChangeFlow.observe(viewLifecycleOwner) {
            updateRechargeBundleEntry()
        }

        // "block_user" carries an Int uid and "local_report_user" carries a Long uid, but both go
        // to removeUserByUid the same way.
        LiveEventBus.instance.getOrCreateTyped(Int::class.java, "block_user").observeUpdates(this) { uid ->
            homeViewModel.removeUserByUid(uid)
        }

        LiveEventBus.instance.getOrCreateTyped(Long::class.java, "local_report_user").observeUpdates(this) { uid ->
            homeViewModel.removeUserByUid(uid)
        }

        LiveEventBus.instance.getOrCreateTyped(UserReportProfileEvent::class.java, "user_report_profile").observeUpdates(this) { event ->
            homeViewModel.removeUserByUid(event.uid)
        }

        LiveEventBus.instance.getOrCreateTyped(UserReportLiveRoomEvent::class.java, "user_report_live_room").observeUpdates(this) { event ->
            // A reported live room hides its owners from the list.
            if (event.isReported) {
                event.allReportedOwnerUids.forEach { homeViewModel.removeUserByUid(it) }
            }
        }

        // A say-hi click also removes that user from the list.
        LiveEventBus.instance.getOrCreateTyped(Int::class.java, "say_hi_click").observeUpdates(this) { uid ->
            homeViewModel.removeUserByUid(uid)
        }
    }

    internal fun refreshList(isFirstTime: Boolean) {
        // Reloads the user list and refetches tags together, so the header and the entries refresh
        // as a pair.
        homeViewModel.refreshList(isFirstTime)
        matchViewModel.fetchTags()
    }

    override fun onLoadFailed(errorCode: Int) {
        binding.refreshView.setRefreshing(false)
        binding.refreshView.setLoadingMore(false)
        // An empty list with isFirstTime = true always brings up the empty view after a failure,
        // with the text chosen by network state.
        updateEmptyState(emptyList(), true)
    }

    internal fun updateEmptyState(list: List<Any?>, isFirstTime: Boolean) {
        // Example: isFirstTime = false with an empty list, or any non-empty list, hides the empty
        // view and shows the list; only an empty first load reaches the branch below.
        if (!isFirstTime || list.isNotEmpty()) {
            emptyBinding.root.visibility = View.GONE
            binding.refreshView.visibility = View.VISIBLE
            return
        }

        // The network check chooses between two messages and icons; the retry button shows in both
        // cases.
        if (!NetworkUtils.isNetworkAvailable()) {
            emptyBinding.root.visibility = View.VISIBLE
            // NewResourceUtils is tried first, and any exception falls back to ResourceUtils for
            // the same string id.
            emptyBinding.emptyText.text = try {
                NewResourceUtils.getString(R.string.q2)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.q2)
            }
            emptyBinding.emptyIcon.setImageResource(R.drawable.a1f)
            emptyBinding.retryButton.visibility = View.VISIBLE
        } else {
            emptyBinding.root.visibility = View.VISIBLE
            emptyBinding.emptyText.text = try {
                NewResourceUtils.getString(R.string.q3)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.q3)
            }
            emptyBinding.emptyIcon.setImageResource(R.drawable.a1g)
            emptyBinding.retryButton.visibility = View.VISIBLE
        }
        // The refresh layout is hidden while the empty view is shown.
        binding.refreshView.visibility = View.GONE
    }

    /**
     * Reports each user row on screen once while the tab is fully visible, both to
     * CoffeeMatchReporter and, when scene and type are known, to RecUserRecorder.
     */
    internal fun reportExposedUsers() {
        val layoutManager = layoutManager ?: return
        val adapter = adapter ?: return
        if (!visibleStatus.isFullyVisible()) return

        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // When nothing is laid out, both positions are -1, so the range holds only -1, which
        // getOrNull turns into null.
        if (firstVisible > lastVisible) return

        for (i in firstVisible..lastVisible) {
            val item = adapter.items.getOrNull(i) ?: continue
            if (item is HomeListItem.UserElement) {
                val user = item.user ?: continue
                if (user.uid !in markedExposedUserIds) {
                    markedExposedUserIds.add(user.uid)
                    // The report is sent before the scene check, so a user with no scene or type
                    // is still reported and marked, and only RecUserRecorder is skipped.
                    CoffeeMatchReporter.report(
                        "3",
                        listOf(user.uid),
                        null,
                        homeViewModel.sourceTag,
                    )
                    val scene = user.scene
                    val resourceType = user.resourceType
                    // RecUserRecorder needs both values; when either is missing a log line is
                    // written instead.
                    if (scene == null || resourceType == null) {
                        LogFacade.info(
                            "RecUserRecorder",
                            "mark ${user.uid}" +
                                    " ignore cause scene=" +
                                    "$scene type=$resourceType"
                        )
                        continue
                    }
                    RecUserRecorder.markExposedUser(
                        scene,
                        user.uid,
                        resourceType,
                    )
                }
            }
        }
    }

    private fun updateRechargeBundleEntry() {
        val isActive = RechargeBundleHelper.isBundleActive
        // The entry is shown and wired only while a bundle is active; otherwise it is hidden, and
        // bundleChangeFlow calls this method again on each change.
        if (isActive) {
            binding.rechargeBundleEntry.visibility = View.VISIBLE
            (binding.rechargeBundleEntry as YYNormalImageView).loadUrlWithSize(
                "https://static.assets.example/as/app126-static/91482/SpecialPackages_withbg.webp",
                0,
                object : FragmentCallback {
                    override fun onLoadFailed() {
                    }

                    override fun onLoadSuccess(drawable: Animatable?) {
                        // The animation starts 3000 ms after a successful load; because it runs in
                        // lifecycleScope, it is cancelled if the fragment is destroyed first.
                        lifecycleScope.launch {
                            delay(3000L)
                            drawable?.start()
                        }
                    }
                }
            )
            binding.rechargeBundleEntry.setDebouncedClickListener {
                // Tells the status dialog whether this is the first time the entry was opened.
                val isFirstEntry = RechargeBundleHelper.isFirstEntry()
                RechargeBundleHelper.statusDialog(isFirstEntry)
            }
        } else {
            binding.rechargeBundleEntry.visibility = View.GONE
        }
    }

    private fun updateTags(newTags: List<RoomTag>) {
        // Tags that arrive before matchViewModel.loaded is true are dropped here.
        if (!matchViewModel.loaded) return
        tagAdapter.tags = newTags
        // Position 0 holds the header element; passing payloadTags lets its binder do a partial
        // update instead of a full rebind.
        tagAdapter.adapter?.notifyItemChanged(0, tagAdapter.payloadTags)
    }
    private fun showCoffeeMatchGuide(isChange: Boolean) {
        // Any pending LBS notifier state is cleared when a listener is set, before the guide
        // opens.
        if (LbsMatchNotifyManager.notifier.listener != null) {
            LbsMatchNotifyManager.notifier.clearState()
        }
        fun show() {
            val dialog = CoffeeMatchShakeGuideDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("KEY_IS_FIRST", false)
                    putBoolean("KEY_IS_CHANGE", isChange)
                }
            }

            // Choosing a result in the guide opens the LBS match dialog, and dismissing it reports
            // the users now on screen.
            dialog.show(childFragmentManager, dialog.getLogTag())
            dialog.onResultCallback = { showLbsMatchDialog() }
            dialog.onDismissCallback2 = { reportExposedUsers() }
        }
        show()
    }

    fun showLbsMatchDialog() {
        // Needs a CompatBaseActivity for its fragment manager; any other host makes this a no-op.
        val activity = activity as? CompatBaseActivity<*> ?: return
        // Without location permission an alert offers two buttons: one hands off to
        // LocationPermissionCallback and the other does nothing.
        if (!LocationUtils.hasLocationPermission()) {
            YYLog.info("LbsMatchHelper", "App has no location permission")
            CommonAlertBuilder().apply {
                setDescription(ResourceUtils.getString(R.string.ey))
                addButton(
                    activity,
                    1,
                    ResourceUtils.getString(R.string.ez),
                    LocationPermissionCallback(activity)
                )
                addButton(
                    activity,
                    2,
                    ResourceUtils.getString(R.string.f0),
                    NoOpCallback()
                )
            }.build().show(activity.supportFragmentManager)
        } else if (!DialogFragmentUtils.isAnyDialogShowing(activity.supportFragmentManager, "LbsMatchSettingDialog")) {
            LbsMatchSettingDialog().show(activity.supportFragmentManager, "LbsMatchSettingDialog")
            CoffeeMatchReporter.report("6")
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
        /**
         * Intent extra read once in deferCreateView to open the LBS match dialog.
         */
        private const val EXTRA_SHOW_COFFEE_CHAT = "extra_show_coffee_chat"
    }
}
