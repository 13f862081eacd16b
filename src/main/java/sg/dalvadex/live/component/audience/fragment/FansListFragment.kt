/*
 * Lists users loaded by PersonalRelationViewModel in the same refreshable layout used for the
 * audience list. onCreateView wires refresh, load-more and retry to pullData with the argument 2
 * and the uid from getUidOrZero, observes the view model's data and error LiveData, collects the
 * activity-shared refreshFlow and then issues the first pull. Results arrive through those
 * observers, and updateLoadState settles the spinners and the load-more footer.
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
import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener
import sg.cymeza.voicechat.LifecycleScopes
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.AudienceListBinding
import sg.cymeza.voicechat.AudienceViewModel
import sg.cymeza.voicechat.CallSettings
import sg.cymeza.voicechat.CallbackDispatcher10
import sg.cymeza.voicechat.CollectCoroutine2
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.FansItemListener
import sg.cymeza.voicechat.FansListUpdateContinuation
import sg.cymeza.voicechat.FragmentResultCallback
import sg.cymeza.voicechat.FriendStateObserver
import sg.cymeza.voicechat.MicListAdapter
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PersonalRelationViewModel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.UiStateDispatchLambda
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.LogFacade
import sg.dalvadex.live.component.audience.AudiencePanelPresenter

class FansListFragment : CompatBaseFragment<AudiencePanelPresenter>(){
    companion object {
        const val DEFAULT_MODE = 0
    }

    var binding: AudienceListBinding? = null

    var adapter: MicListAdapter? = null

    internal val lock = Any()

    private val audiences = ArrayList<CallSettings>()

    /**
     * Scoped to this fragment, while viewModel is shared with the activity and so with its other
     * fragments.
     */
    val fansViewModel by viewModels<PersonalRelationViewModel>()
    private val viewModel by activityViewModels<AudienceViewModel>()

    /**
     * isLoadMore picks which spinner to stop; noMore disables load-more when true and re-enables
     * it otherwise. Example: a load-more result with noMore true stops the footer spinner and
     * turns load-more off, and the progress bar is hidden either way.
     */
    fun updateLoadState(isLoadMore: Boolean, noMore: Boolean) {
        // 刷新状态
        if (isLoadMore) {
            this.binding?.refreshLayout?.setLoadingMore(false)
        } else {
            this.binding?.refreshLayout?.setRefreshing(false)
        }

        // 底部状态
        if (noMore) {
            this.binding?.refreshLayout?.setLoadMoreEnable(false)
        } else {
            this.binding?.refreshLayout?.setLoadMoreEnable(true)
        }

        this.binding?.progressBar?.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        this.binding = AudienceListBinding.inflate(inflater, container)
        this.adapter = MicListAdapter(FansItemListener(this))
        //refresh, loadmore
        // Pull-to-refresh reloads the first page; loading more continues the list.
        this.binding?.refreshLayout?.setSimpleRefreshListener(object : SimpleRefreshListener() {
            override fun onRefresh() {
                fansViewModel.pullData(2, false, UserInfoHelper.safeUserInfo.getUidOrZero())
            }

            override fun onLoadMore() {
                fansViewModel.pullData(2, true, UserInfoHelper.safeUserInfo.getUidOrZero())
            }
        })
        this.binding?.audienceList?.setAdapter(this.adapter)
        this.binding?.audienceList?.setItemAnimator(DefaultItemAnimator())
        this.binding?.progressBar?.setIndeterminateDrawable(
            AppUtils4.getDrawable(R.drawable.ch)
        )
        this.binding?.progressBar?.visibility = View.VISIBLE

        binding?.emptyLayout?.setTitle(NewResourceUtils.getString(R.string.a0_))
        binding?.emptyLayout?.titleText?.setTextColor(AppUtils4.getColor(R.color.v4))
        binding?.emptyLayout?.titleText?.textSize = 15f
        //网络异常重试
        this.binding?.noNetworkLayout?.onRetryClick = {
            fansViewModel.pullData(2, false, UserInfoHelper.safeUserInfo.getUidOrZero())
        }

        //viewModel
        fansViewModel.dataLiveData.observe(viewLifecycleOwner, FriendStateObserver(0, UiStateDispatchLambda(this, 1)))

        // Both LiveData sources are observed with the view lifecycle as owner, so delivery stops once
        // the view is destroyed.
        fansViewModel.errorLiveData.observe(viewLifecycleOwner, FragmentResultCallback(0, CallbackDispatcher10(this, 0)))

        // This collector uses a scope obtained from viewLifecycleOwner and is launched on every
        // onCreateView with no guard, so each view gets its own collector.
        CoroutineBuilders.launchWithDefaults(
            LifecycleScopes.getLifecycleScope(viewLifecycleOwner), null, null,
            CollectCoroutine2(viewModel.refreshFlow, FansListUpdateContinuation(this, null), null), 3
        )
        // Loads the first page once the adapter, observers and collector are set up; the progress
        // bar made visible above stays until updateLoadState hides it.
        fansViewModel.pullData(2, false,UserInfoHelper.safeUserInfo.getUidOrZero())
        return binding?.rootView
    }
    override fun onDestroy() {
        // Drops the adapter reference when the fragment is destroyed.
        adapter = null
        audiences.clear()
        LogFacade.info("FansListFragment#", "AudienceListFragment-onDestroy")
        super.onDestroy()
    }
}
