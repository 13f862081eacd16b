/*
 * Shows a live room's audience in a refreshable, paginated list and keeps it in step with listener
 * callbacks and view-model flows. onCreate reads the multi-owner flag, creates the
 * AudiencePanelPresenter with this fragment and observes the "audience_kick_off" event.
 * onCreateView builds the adapter, starts the first pull through pullUsers(false) and launches
 * collectors for refreshFlow and updateFlow. The VoiceEventListener2 callbacks then report
 * results: onMessages fills the adapter, onUsersUpdated gathers users into audiences, and onStatus
 * settles the refresh and load-more indicators. The adapter's items and the audiences list are
 * mutated under lock.
 */
package sg.dalvadex.live.component.audience.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import com.yy.iheima.CompatBaseFragment
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.AudienceListBinding
import sg.cymeza.voicechat.AudienceListRefresh
import sg.cymeza.voicechat.AudienceListUpdate
import sg.cymeza.voicechat.AudienceRefreshListener
import sg.cymeza.voicechat.AudienceViewModel
import sg.cymeza.voicechat.CallSettings
import sg.cymeza.voicechat.CollectCoroutine2
import sg.cymeza.voicechat.ConsumerDispatcher
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.FirebaseReporter
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SwitchSupplier
import sg.cymeza.voicechat.tagUpload
import sg.cymeza.voicechat.UserListAdapter3
import sg.cymeza.voicechat.VoiceEventListener2

import sg.dalvadex.live.component.audience.AudiencePanelPresenter

class AudienceListFragment : CompatBaseFragment<AudiencePanelPresenter>(), VoiceEventListener2 {
    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Set from the "is_multi_owner" argument in onCreate, which runs before onCreateView passes it
     * to the adapter; Factory.create stores false.
     */
    private var isMultiOwner = false

    /**
     * Ensures each fragment instance launches the two flow collectors once; it is never reset, so
     * a recreated view does not start a second pair.
     */
    private var flowsCollecting = false

    private var binding: AudienceListBinding? = null

    @JvmField
    var adapter: UserListAdapter3? = null

    /**
     * Serializes changes to audiences and to the adapter's item list across the listener
     * callbacks.
     */
    @JvmField
    val lock = Any()

    /**
     * Accumulates users from onUsersUpdated without duplicates; onStatus uses its emptiness to
     * show the empty layout, and onDestroy clears it.
     */
    @JvmField
    val audiences = ArrayList<CallSettings>()

    val viewModel by activityViewModels<AudienceViewModel>()

    override fun onUsersUpdated(newUsers: ArrayList<*>) {
        @Suppress("UNCHECKED_CAST")
        val users = newUsers as ArrayList<CallSettings>
        // The copy is iterated because users shrinks inside the loop, and removing from the list
        // being iterated would throw ConcurrentModificationException. Duplicates are removed from
        // the caller's own list. Example: audiences [A, B] and newUsers [B, C] leaves users [C],
        // so only C is added.
        val usersCopy = ArrayList<CallSettings>(users)
        for (user in usersCopy) {
            if (audiences.contains(user)) {
                users.remove(user)
            }
        }
        synchronized(lock) {
            audiences.addAll(users)
        }
    }

    override fun onStatus(status: Byte, isLoadMore: Boolean) {
        if (isLoadMore) {
            this.binding?.refreshLayout?.setLoadingMore(false)
        } else {
            this.binding?.refreshLayout?.setRefreshing(false)
        }
        // Status 0 means more pages can be loaded and enables load-more; any other byte disables
        // it.
        val lMore = status == 0.toByte()
        if (lMore) {
            this.binding?.refreshLayout?.setLoadMoreEnable(true)
        } else {
            this.binding?.refreshLayout?.setLoadMoreEnable(false)
        }
        this.binding?.progressBar?.visibility = View.GONE
        // Emptiness is judged by audiences, not by the adapter items that onMessages fills.
        this.binding?.emptyLayout?.visibility =
            if (FirebaseReporter.isEmptyCollection(audiences)) View.VISIBLE else View.GONE
    }

    override fun onMessages(candidates: List<CallSettings>, append: Boolean) {
        synchronized(lock) {
            // Append inserts candidates after the current items with a ranged notification;
            // otherwise the list is replaced and fully redrawn, so an empty candidates list clears
            // it.
            if (append) {
                this.adapter?.let {
                    if(!FirebaseReporter.isEmptyCollection(candidates)){
                        // start is read before addAll, so it indexes the first new item. For
                        // example, 10 items plus 3 candidates gives start 10 and count 3.
                        var start = it.itemCount
                        it.items.addAll(candidates)
                        it.notifyItemRangeInserted(start,candidates.size)
                    }
                }
            } else {
                this.adapter?.let {
                    val items = it.items
                    items.clear()
                    if (!FirebaseReporter.isEmptyCollection(candidates)) {
                        items.addAll(candidates)
                    }
                    it.notifyDataSetChanged()
                }
            }
            val viewModel = this.viewModel
            // The tag upload runs in the view model's scope for the same candidates in both
            // branches, including an empty list, and is launched while the lock is still held.
            CoroutineBuilders.launchWithDefaults(viewModel.scope) { tagUpload(candidates, viewModel) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key give false.
        this.isMultiOwner = arguments?.getBoolean("is_multi_owner") ?: false
        this.presenter = AudiencePanelPresenter(this)
        val kickOffDispatcher = ConsumerDispatcher(this, 3)
        // Observed with the fragment as lifecycle owner; each Long posted on this event is handed
        // to kickOffDispatcher.
        LiveEventBus.get(Long::class.java, "audience_kick_off")
            .observe(this) { kickOffDispatcher.onChanged(it) }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = AudienceListBinding.inflate(inflater, container)
        this.adapter = UserListAdapter3(isMultiOwner)
        //refresh、loadmore
        this.binding?.refreshLayout?.setSimpleRefreshListener(AudienceRefreshListener(this))
        this.binding?.audienceList?.setAdapter(this.adapter)
        this.binding?.audienceList?.setItemAnimator(DefaultItemAnimator())
        this.binding?.progressBar?.setIndeterminateDrawable(AppUtils4.getDrawable(R.drawable.ch))
        this.binding?.progressBar?.visibility = View.VISIBLE
        // The progress bar shown just above stays visible until onStatus or onDisconnected hides
        // it.
        presenter?.pullUsers(false)

        binding?.emptyLayout?.setTitle(NewResourceUtils.getString(R.string.a0_))
        binding?.emptyLayout?.titleText?.setTextColor(AppUtils4.getColor(R.color.v4))
        binding?.emptyLayout?.titleText?.textSize = 15f
        //网络异常重试
        val retry = SwitchSupplier(this, 1)
        this.binding?.noNetworkLayout?.onRetryClick = { retry.invoke() }

        //viewModel
        if (!flowsCollecting) {
            flowsCollecting = true
            // Both collectors use a scope obtained from the fragment itself rather than from
            // viewLifecycleOwner, which is why flowsCollecting keeps them from being launched
            // again with a new view.
            CoroutineBuilders.launchWithDefaults(
                AppUtils.getLifecycleScope(this), null, null,
                CollectCoroutine2(viewModel.refreshFlow, AudienceListRefresh(this, null), null), 3
            )
            CoroutineBuilders.launchWithDefaults(
                AppUtils.getLifecycleScope(this), null, null,
                CollectCoroutine2(viewModel.updateFlow, AudienceListUpdate(this, null), null), 3
            )
        }
        return this.binding?.rootView
    }

    override fun onConnected() {
        binding?.noNetworkLayout?.visibility = View.VISIBLE
    }

    override fun onDisconnected() {
        // Ends any pending refresh or load-more spinner so the list is not left in a loading
        // state.
        this.binding?.refreshLayout?.setLoadingMore(false)
        this.binding?.refreshLayout?.setRefreshing(false)
        this.binding?.progressBar?.visibility = View.GONE
    }

    override fun onDestroy() {
        // With the adapter gone, later onMessages calls skip the list update, since both branches
        // go through adapter?.let.
        adapter = null
        audiences.clear()
        LogFacade.info("AudienceListFragment", "AudienceListFragment-onDestroy")
        super.onDestroy()
    }

    object Factory {
        @JvmStatic
        fun create(): AudienceListFragment {
            // Builds the fragment with is_multi_owner set to false.
            val audienceListFragment = AudienceListFragment()
            val bundle = Bundle().apply {
                putBoolean("is_multi_owner", false)
            }
            audienceListFragment.arguments = bundle
            return audienceListFragment
        }
    }
}
