/*
 * Shows a room contribution ranking list whose view is built lazily. deferCreateView inflates the
 * layout, wires the list, refresh, send button and view-model observers, starts collecting
 * rankFlow and then requests the first load. onVisibilityChanged reads the time type from the
 * arguments once and reloads the list whenever the tab becomes fully visible after the view
 * exists.
 */
package sg.dalvadex.live.ranking.room

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.yy.iheima.tab.LazyLoaderFragment
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.ActionHandler
import sg.cymeza.voicechat.CallbackDispatcher10
import sg.cymeza.voicechat.CallbackDispatcher11
import sg.cymeza.voicechat.FragmentResultCallback
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RankListAdapter2
import sg.cymeza.voicechat.RankListUpdateAction
import sg.cymeza.voicechat.RankViewModel
import sg.cymeza.voicechat.RankingRefreshListener
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.RoomContributionRankBinding
import sg.cymeza.voicechat.RoomUiHelper
import sg.cymeza.voicechat.StateHolder4
import sg.cymeza.voicechat.SwitchedInvoker
import sg.cymeza.voicechat.TabVisible
import sg.cymeza.voicechat.TaskRunner
import sg.cymeza.voicechat.setThrottledClickListener

class RoomContributionRankFragment : LazyLoaderFragment() {
    /**
     * Stays null until deferCreateView runs, and onVisibilityChanged checks it to skip reloading
     * before the view exists.
     */
    var binding: RoomContributionRankBinding? = null
    val rankViewModel: RankViewModel by viewModels()
    internal val sharedViewModel: StateHolder4 by activityViewModels()
    /**
     * Starts at 0 and is replaced by the "tab_rank_time_type" argument on the first visibility
     * change; missing arguments or a missing key both leave 0.
     */
    @JvmField var rankTimeType = defaultFlag
    @JvmField var rankSubType = 0
    @JvmField var rankAdapter: RankListAdapter2? = null
    /**
     * Set on the first visibility change so later changes keep any value already assigned to
     * rankTimeType.
     */
    private var argumentsRead = false
    private var loadedFlag = false
    internal var tabCodeA: String = "7"
    internal var tabCodeB: String = "1"
    internal val giftIconKey = "giftIcon"

    companion object {
        const val defaultFlag = 0
    }

    override fun onInitContent(onInitRootView: Bundle?) {
        super.onInitContent(onInitRootView)
        contentView?.setBackgroundColor(ResourceHelper.getColor(R.color.a4y))
    }

    override fun onVisibilityChanged(visible: TabVisible) {
        // The rank time type is taken from the arguments only once
        if (!argumentsRead) {
            argumentsRead = true
            rankTimeType = arguments?.getInt("tab_rank_time_type", defaultFlag) ?: defaultFlag
        }
        // A tab shown again after its view exists pulls the list afresh; the first showing loads
        // from deferCreateView.
        visible.runIfVisible {
            if (binding != null && it.isFullyVisible()) {
                rankViewModel.loadRankList(rankTimeType, rankSubType)
            }
        }
    }

    override fun deferCreateView(onInitRootView: Bundle?) {
        super.deferCreateView(onInitRootView)
        val inflate = RoomContributionRankBinding.inflate(inflater, container, false)
        binding = inflate
        setContentView(inflate.root)
        // The hint and the adapter below take the type values current at this point, so changing
        // the fields later does not update either.
        binding?.tvListTip?.text = RoomUiHelper.getHintText(rankTimeType, rankSubType)
        rankAdapter = RankListAdapter2(rankTimeType)
        binding?.rvRankList?.layoutManager = LinearLayoutManager(context)
        binding?.rvRankList?.adapter = rankAdapter
        binding?.rvRankList?.post(TaskRunner(this, 3))
        // Only pull-to-refresh stays active; paging is turned off.
        binding?.refreshLayout?.setLoadMoreEnable(false)
        binding?.refreshLayout?.setSimpleRefreshListener(RankingRefreshListener(this))
        // Taps within 500 ms of the last handled one are dropped.
        binding?.llSend?.setThrottledClickListener(500L) { SwitchedInvoker(this, 1).invoke() }
        // Both observers use the view's lifecycle, so they stop when the view is destroyed and are
        // added again with the next view.
        rankViewModel.selectedTab.observe(viewLifecycleOwner, FragmentResultCallback(4, CallbackDispatcher10(this, 5)))
        rankViewModel.loading.observe(viewLifecycleOwner, CallbackDispatcher11(4, ActionHandler(this, 8)))
        // Collection runs in the view's lifecycleScope, so it is cancelled when the view is
        // destroyed.
        val updateAction = RankListUpdateAction(this)
        viewLifecycleOwner.lifecycleScope.launch {
            rankViewModel.rankFlow.collect { updateAction(it) }
        }
        // The load is requested last, once the observers and the collector exist.
        rankViewModel.loadRankList(rankTimeType, rankSubType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dropping this saved-state entry before super.onCreate stops the fragment manager from
        // restoring child fragments saved earlier.
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
    }

}
