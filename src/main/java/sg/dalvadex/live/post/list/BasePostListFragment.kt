/*
 * Base fragment for a lazily created post list. It builds a RecyclerView with a multi-type
 * adapter, registers item binders, and feeds the adapter from the subclass's PersonalPostViewModel
 * through LiveData observers. Layout, binders, observers, event-bus subscriptions and the role
 * listener are all set up in deferCreateView, so binding exists only after that call. Visibility
 * changes drive the exposure helper's visible flag, a dwell-time report when the list stops being
 * fully visible, and a reload through refreshList.
 */
package sg.dalvadex.live.post.list

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.yy.iheima.tab.LazyLoaderFragment
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.CancelPostCallback
import sg.cymeza.voicechat.CodeConverter
import sg.cymeza.voicechat.DividerViewAdapter
import sg.cymeza.voicechat.EmptyRoleListener
import sg.cymeza.voicechat.ExposureHelper
import sg.cymeza.voicechat.FragmentResultCallback2
import sg.cymeza.voicechat.FunctionCallbackAdapter
import sg.cymeza.voicechat.FunctionConsumer
import sg.cymeza.voicechat.LambdaResultAdapter
import sg.cymeza.voicechat.LikeManager
import sg.cymeza.voicechat.ListItemData
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.PanelSubtitleAdapter
import sg.cymeza.voicechat.PendingPostsCallbackAdapter
import sg.cymeza.voicechat.PendingPostsObserver
import sg.cymeza.voicechat.PersonTagAdapter
import sg.cymeza.voicechat.PersonalPostViewModel
import sg.cymeza.voicechat.PicturePreviewLauncher
import sg.cymeza.voicechat.PostCallbackDispatcher
import sg.cymeza.voicechat.PostClickAction
import sg.cymeza.voicechat.PostClickHandler
import sg.cymeza.voicechat.PostDeleteViewModel
import sg.cymeza.voicechat.PostDiffCallback
import sg.cymeza.voicechat.PostExposureListener
import sg.cymeza.voicechat.PostItemBinder
import sg.cymeza.voicechat.PostLikeHandler2
import sg.cymeza.voicechat.PostLikeResultHandler
import sg.cymeza.voicechat.PostListBinding
import sg.cymeza.voicechat.PostListObserver
import sg.cymeza.voicechat.PostListRefreshListener
import sg.cymeza.voicechat.PostStateCallbackAdapter
import sg.cymeza.voicechat.PostToastCallback
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.RoleChangeExtra
import sg.cymeza.voicechat.RoleManager
import sg.cymeza.voicechat.TabCallback
import sg.cymeza.voicechat.TabCallback2
import sg.cymeza.voicechat.TabVisible
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.login.role.Role
import sg.dalvadex.live.post.report.MomentPostReporter

abstract class BasePostListFragment :
    LazyLoaderFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Supplied by subclasses and may be null; when it is null, the list observers, refreshList and
     * the visitor branch of roleListener all do nothing.
     */
    abstract val postListPresenter: PersonalPostViewModel?

    val itemAdapter = MultiTypeListAdapter<ListItemData>(PostDiffCallback())
    /**
     * Set in deferCreateView; reading it earlier throws, which is why loadData2 checks
     * isContentCreated first.
     */
    lateinit var binding: PostListBinding

    var exposureHelper: ExposureHelper? = null

    /**
     * visibleStartTime holds elapsedRealtime from the moment the list became fully visible.
     * visible remembers the last state, so the start time and the leave report change only on a
     * transition.
     */
    private var visibleStartTime = 0L
    private var visible = false

    protected var pendingRefresh = false

    var lastUpdateTime = 0L

    abstract val logTag: String

    /**
     * Both are fragment-scoped. The LikeManager's resultLiveData goes to PostLikeResultHandler,
     * and the PostDeleteViewModel's deleteResultLiveData goes to PostToastCallback; see
     * observeViewModels.
     */
    val postListViewModel: LikeManager by viewModels()
    val likeViewModel : PostDeleteViewModel by viewModels()

    final override fun onInitContent(savedInstanceState: Bundle?) {
        super.onInitContent(savedInstanceState)
        contentView.setBackgroundColor(ResourceHelper.getColor(R.color.a4y))
    }

    /**
     * Example: fully visible at elapsedRealtime 10000 and hidden at 25000 gives reportLeave(15000,
     * userId). A second hidden call sees no change and reports nothing.
     */
    final override fun onVisibilityChanged(visibility: TabVisible) {
        if (visible != visibility.isFullyVisible()) {
            exposureHelper?.trySetVisible(visibility.isFullyVisible())
            if (visibility.isFullyVisible()) {
                visibleStartTime = SystemClock.elapsedRealtime()
            } else {
                MomentPostReporter.reportLeave(
                    SystemClock.elapsedRealtime() - visibleStartTime,
                    postListPresenter?.getUserId()
                )
            }
        }
        visible = visibility.isFullyVisible()
        // Runs on every fully visible report, including repeats where nothing changed, so each
        // such report triggers a reload.
        if (visibility.isFullyVisible()) {
            refreshList()
        }
    }

    /**
     * Only switches the refresh indicator on; nothing is loaded here.
     */
    final override fun loadData2() {
        if (isContentCreated) {
            binding.refreshView.isRefreshing = true
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Discard saved child fragment state before restoring
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
    }

    final override fun deferCreateView(savedInstanceState: Bundle?) {
        super.deferCreateView(savedInstanceState)
        binding = PostListBinding.inflate(layoutInflater, container, false)
        setContentView(binding.root)
        binding.recyclerView.apply {
            adapter = itemAdapter
            layoutManager = LinearLayoutManager(this@BasePostListFragment.context)
            // With no item animator, adapter updates apply without change animations.
            itemAnimator = null
            val helper = ExposureHelper(
                this, layoutManager as LinearLayoutManager,
                PostExposureListener(this@BasePostListFragment)
            )
            // Starts from the current self-and-parent visibility; onVisibilityChanged updates it
            // afterwards, and onDestroyView drops it.
            helper.trySetVisible(visibleStatus.isSelfAndParentVisible())
            exposureHelper = helper
        }

        binding.refreshView.setSimpleRefreshListener(PostListRefreshListener(this))

        // Binds each ListItemData subtype to its own binder. The ImagePostItemData binder receives
        // this fragment's like, click and picture-preview handlers.
        itemAdapter.register(
            ListItemData.PersonalItemData::class.java,
            PersonTagAdapter(postListPresenter as? PersonalPostViewModel?)
        )
        itemAdapter.register(
            ListItemData.ImagePostItemData::class.java,
            PostItemBinder(
                this,
                TabCallback2(this, 1),
                PostCallbackDispatcher(this, 1),
                PostLikeHandler2(this),
                PostClickAction(this),
                PostClickHandler(this),
                PicturePreviewLauncher(this)
            )
        )
        itemAdapter.register(ListItemData.EmptyItemData::class.java, PanelSubtitleAdapter())
        itemAdapter.register(ListItemData.NoMoreItemData::class.java, DividerViewAdapter())
        // Observers and event-bus subscriptions use viewLifecycleOwner, so they end with the view.
        // The role listener is not tied to a lifecycle, so it is removed by hand in onDestroyView.
        observeViewModels()
        initEventBus()
        RoleManager.getRegistry().addListener(roleListener)
    }

    private fun initEventBus() {
        LogFacade.info(logTag, "initEventBus")
        LiveEventBus.instance.getLiveTyped(Long::class.java, "report_post").observeUpdates (
            viewLifecycleOwner, FragmentResultCallback2(this, 1)
        )
        LiveEventBus.instance.getLiveTyped(Long::class.java, "report_cancel_post").observeUpdates(
            viewLifecycleOwner, CancelPostCallback(this)
        )
    }

    final override fun onPause() {
        super.onPause()
        // Each pause posts an event on the post_detail_audio_pause channel for whoever observes
        // it.
        LiveEventBus.instance.getLiveTyped(String::class.java, "post_detail_audio_pause").postValue("")
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        exposureHelper = null
        RoleManager.getRegistry().removeListener(roleListener)
    }

    /**
     * Property initializers run at construction, so this listener exists before deferCreateView
     * registers it. A visitor role replaces postList with one converted title item, a user role
     * switches the refresh indicator on, and any other role is ignored.
     */
    private val roleListener = object : EmptyRoleListener() {
        override fun onRoleRequested(newRole: Role?, from: String?, extra: RoleChangeExtra?) {
            YYLog.info(logTag, "onChangeSuccess role: $newRole, loginType: $from")
            when(newRole) {
                Role.visitor -> {
                    postListPresenter?.let { presenter ->
                        BaseViewModel.emitValue(presenter.postList, CodeConverter.convert(presenter.createTitleItem()))
                    }
                }
                Role.user -> {
                    loadData2()
                }
                else -> {}
            }
        }
    }

    /**
     * Open for subclasses; an override that does not call super loses all of these observers.
     */
    open fun observeViewModels() {
        postListPresenter?.let { presenter ->
            presenter.postList.observe(viewLifecycleOwner, FunctionCallbackAdapter(PostListObserver(this)))
            presenter.pendingPosts.observe(viewLifecycleOwner, PendingPostsCallbackAdapter(PendingPostsObserver(this)))
            presenter.postState.observe(viewLifecycleOwner,
                PostStateCallbackAdapter(TabCallback(this, 1))
            )
        }
        postListViewModel.resultLiveData.observe(viewLifecycleOwner, LambdaResultAdapter(PostLikeResultHandler(this)))
        likeViewModel.deleteResultLiveData.observe(viewLifecycleOwner, FunctionConsumer(PostToastCallback(this)))
    }

    fun refreshList() {
        LogFacade.info(logTag, "onRefreshList")
        postListPresenter?.loadData()
    }

}
