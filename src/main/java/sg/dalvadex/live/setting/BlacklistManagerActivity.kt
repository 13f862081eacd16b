/*
 * Shows the user's blacklist as a scrolling list backed by BlacklistViewModel. onCreate inflates
 * the layout and wires the RecyclerView to a BlacklistAdapter. It then subscribes to the view
 * model's item list, loading state and empty flag. runPendingTasks starts the data load: with no
 * uids known it pulls the blacklist through BlackListManager, with a callback bound to the view
 * model; otherwise it asks the view model to fetch user info for the uids it already holds.
 * binding and adapter are lateinit, so nothing may read them before onCreate has assigned them.
 */
package sg.dalvadex.live.setting

import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import sg.cymeza.voicechat.ActivityDataConsumer
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.BlackListManager
import sg.cymeza.voicechat.BlacklistDialogLauncher
import sg.cymeza.voicechat.BlacklistItemDecoration
import sg.cymeza.voicechat.BlacklistRefreshListener
import sg.cymeza.voicechat.BlacklistScrollListener
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.DispatchingConsumer
import sg.cymeza.voicechat.ListScreenBinding
import sg.cymeza.voicechat.ObserverDispatcher3
import sg.cymeza.voicechat.ViewModelLazy
import sg.cymeza.voicechat.getWindowStatusBarHeight
import sg.cymeza.voicechat.isEmptyCollection
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.setHeight
import sg.dalvadex.live.setting.blacklist.BlacklistAdapter
import sg.dalvadex.live.setting.blacklist.BlacklistPullCallback
import sg.dalvadex.live.setting.blacklist.BlacklistViewModel
import sg.dalvadex.live.widget.LinearLayoutManagerWrapper

class BlacklistManagerActivity : CompatBaseActivity<AlbumTabPresenter>() {
    
    /**
     * Both lambdas are read only when viewModel is first accessed, so the view model is resolved
     * from this activity's store and default factory at that point, not at construction.
     */
    private val viewModelLazy = ViewModelLazy(BlacklistViewModel::class,
                                              { viewModelStore }, { defaultViewModelProviderFactory })
    
    val viewModel: BlacklistViewModel
        get() = viewModelLazy.value
    
    internal lateinit var binding: ListScreenBinding
    
    lateinit var adapter: BlacklistAdapter
    
    override fun isIMQuickFragmentActivity(): Boolean {
        return true
    }
    
    override fun isIMQuickFragmentActivityAlt(): Boolean {
        return true
    }
    
    override fun runPendingTasks() {
        super.runPendingTasks()
        val thisViewModel = viewModel
        if (isEmptyCollection(thisViewModel.uids)) {
            // No blacklisted uids yet: fetch the blacklist first
            BlackListManager.pullBlackList(BlacklistPullCallback(viewModel))
        } else {
            // Only uids that still have no entry in userInfoMap are fetched, so a repeat call
            // after a full load just reports NO_MORE.
            thisViewModel.loadUserInfo()
        }
    }
    
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding1 = ListScreenBinding.inflate(getLayoutInflater())
        binding = binding1
        val root = binding1.root
        // The spacer takes the window's status-bar height before the content is set.
        setHeight(getWindowStatusBarHeight(getWindow()), binding.spacer)
        setContentView(root)
        binding.icon.setDebouncedClickListener { finish() }
        binding.refreshLayout.setSimpleRefreshListener(BlacklistRefreshListener(this))
        binding.refreshLayout.setRefreshEnable(false)
        // The adapter keeps mainHandler and exposes it as uiHandler.
        adapter = BlacklistAdapter(mainHandler)
        binding.recyclerView.setLayoutManager(LinearLayoutManagerWrapper())
        binding.recyclerView.setItemAnimator(DefaultItemAnimator())
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.addOnScrollListener(BlacklistScrollListener(this))
        binding.recyclerView.addItemDecoration(BlacklistItemDecoration())
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout on updates.
        binding.recyclerView.setHasFixedSize(true)
        // The adapter hands this launcher the clicked row's uid, not its position.
        adapter.setItemClickListener(BlacklistDialogLauncher(this))
        // Each observer is bound to this activity's lifecycle, so updates arrive only while it is
        // started, and the observer is dropped on destroy.
        viewModel.userItems
                .observe(this, ActivityDataConsumer(this, 1))
        viewModel.loadingState
                .observe(this, DispatchingConsumer(this, 7))
        viewModel.isEmpty
                .observe(this) { ObserverDispatcher3(this, 4).invoke(it) }
    }
}
