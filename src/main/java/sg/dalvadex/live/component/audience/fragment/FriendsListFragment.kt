/*
 * Shows the friends list inside the audience panel. onCreateView inflates the layout and wires a
 * MicListAdapter and a pull-to-refresh listener. It also sets up the empty and no-network views,
 * then starts the first load through PersonalRelationViewModel. Results and errors come back
 * through that view model's LiveData, and activity-wide updates come in through
 * AudienceViewModel.updateFlow. updateLoadingState ends a refresh or load-more round by stopping
 * the matching spinner and hiding the first-load progress bar. onDestroy drops the adapter and
 * empties the friends buffer.
 */
package sg.dalvadex.live.component.audience.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import com.yy.iheima.CompatBaseFragment
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.AudienceListBinding
import sg.cymeza.voicechat.AudienceViewModel
import sg.cymeza.voicechat.CallbackAdapter9
import sg.cymeza.voicechat.CollectCoroutine2
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.FriendListUpdater
import sg.cymeza.voicechat.FriendsRefreshListener
import sg.cymeza.voicechat.FriendsListCallback
import sg.cymeza.voicechat.FunctionCallback3
import sg.cymeza.voicechat.LifecycleScopes
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MicListAdapter
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PageFactoryLambda
import sg.cymeza.voicechat.PersonalRelationViewModel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenActionDispatcher
import sg.cymeza.voicechat.SwitchCallback2
import sg.cymeza.voicechat.UserInfoHelper
import sg.dalvadex.live.component.audience.AudiencePanelPresenter

class FriendsListFragment : CompatBaseFragment<AudiencePanelPresenter>() {
    var binding: AudienceListBinding? = null
    var adapter: MicListAdapter? = null
    val lock = Any()
    val friends = ArrayList<Any>()
    /**
     * Scoped to this fragment, so each fragment instance keeps its own relation data and request
     * state.
     */
    val friendsViewModel by viewModels<PersonalRelationViewModel>()
    /**
     * Scoped to the hosting activity, so this panel state is shared with the activity's other
     * fragments.
     */
    val panelViewModel by activityViewModels<AudienceViewModel>()

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AudienceListBinding.inflate(inflater, container)
        // FriendsListCallback is given this fragment, so item events from the adapter are routed
        // back here.
        adapter = MicListAdapter(FriendsListCallback(this@FriendsListFragment))
        binding?.refreshLayout?.setSimpleRefreshListener(
            FriendsRefreshListener(
                this@FriendsListFragment
            )
        )
        binding?.audienceList?.adapter = adapter
        binding?.audienceList?.setItemAnimator(DefaultItemAnimator())
        binding?.progressBar?.indeterminateDrawable = NewResourceUtils.getDrawable(R.drawable.ch)
        // Stays visible from view creation until updateLoadingState sets it to GONE.
        binding?.progressBar?.visibility = View.VISIBLE
        binding?.emptyLayout?.setTitle(AppUtils4.getString2(R.string.a0_))
        binding?.emptyLayout?.titleText?.setTextColor(NewResourceUtils.getColor(R.color.v4))
        binding?.emptyLayout?.titleText?.textSize = 15f
        // Each retry click builds a new PageFactoryLambda bound to this fragment and invokes it
        // right away.
        binding?.noNetworkLayout?.onRetryClick = { PageFactoryLambda(this@FriendsListFragment, 1).invoke() }
        // Observers use the view's lifecycle owner, so they are removed when the view is
        // destroyed.
        friendsViewModel.dataLiveData.observe(viewLifecycleOwner, SwitchCallback2(0, ScreenActionDispatcher(this@FriendsListFragment, 0)))
        friendsViewModel.errorLiveData.observe(viewLifecycleOwner, FunctionCallback3(0, CallbackAdapter9(this@FriendsListFragment, 0)))
        // Runs in the view's lifecycle scope, so collecting updateFlow stops when that scope
        // is cancelled.
        CoroutineBuilders.launchWithDefaults(LifecycleScopes.getLifecycleScope(viewLifecycleOwner), null, null, CollectCoroutine2(panelViewModel.updateFlow, FriendListUpdater(this, null), null), 3)
        // The first request is sent last, after the observers and the update collector are in
        // place, and it uses the uid from UserInfoHelper.
        friendsViewModel.pullData(1.toByte(), false, UserInfoHelper.safeUserInfo.getUidOrZero())
        return binding?.rootView
    }

    fun updateLoadingState(isLoadMore: Boolean, hasMore: Boolean) {
        // isLoadMore picks which spinner to stop: the bottom load-more one or the top
        // pull-to-refresh one.
        if (isLoadMore) {
            binding?.refreshLayout?.setLoadingMore(false)
        } else {
            binding?.refreshLayout?.setRefreshing(false)
        }
        if (hasMore) {
            binding?.refreshLayout?.setLoadMoreEnable(false)
        } else {
            binding?.refreshLayout?.setLoadMoreEnable(true)
        }
        // Hidden on every call, whether the round was a refresh or a load-more.
        binding?.progressBar?.visibility = View.GONE
    }

    override fun onDestroy() {
        // Runs when the fragment itself is destroyed, which is later than the view teardown that
        // stops the observers. Clearing these two fields releases the adapter and the buffered
        // items.
        adapter = null
        friends.clear()
        LogFacade.info("FriendsListFragment#", "AudienceListFragment-onDestroy")
        super.onDestroy()
    }
}
