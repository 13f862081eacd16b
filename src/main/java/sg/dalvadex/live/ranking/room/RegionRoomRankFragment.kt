package sg.dalvadex.live.ranking.room

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.tab.LazyLoaderFragment
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.DispatchAction
import sg.cymeza.voicechat.FragmentObserverDispatcher2
import sg.cymeza.voicechat.LambdaDispatcher2
import sg.cymeza.voicechat.LiveStatusHelper
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MultiTaskRunnable
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RankAdapter
import sg.cymeza.voicechat.RankRoomViewModel
import sg.cymeza.voicechat.RankViewModel2
import sg.cymeza.voicechat.RegionRankRefreshListener
import sg.cymeza.voicechat.RegionRoomRankBinding
import sg.cymeza.voicechat.TabVisible
import sg.cymeza.voicechat.setThrottledClickListener
import sg.dalvadex.live.ranking.report.RegionRankReport

/**
 * One page of the region room rank: the ranked rooms for a rank type and time type, the user's own
 * row with a send-gift button, and the countdown to the next settlement.
 */
class RegionRoomRankFragment : LazyLoaderFragment() {
    var binding: RegionRoomRankBinding? = null
    var adapter: RankAdapter? = null
    var headerDecoration: HeaderDecoration? = null

    @JvmField
    val rankViewModel: Lazy<RankViewModel2> = lazy {
        androidx.lifecycle.ViewModelProvider(this).get(RankViewModel2::class.java)
    }

    /** Shared with the hosting rank screen (activity scope); DispatchAction reports send clicks on it. */
    val sendViewModel: Lazy<RankRoomViewModel> = lazy {
        androidx.lifecycle.ViewModelProvider(requireActivity()).get(RankRoomViewModel::class.java)
    }

    @JvmField var rankType = DEFAULT_NO_RANK
    @JvmField var rankTimeType = 0
    @JvmField var preRank = 0

    /** The gift sent from the self-rank row, read from the rank result. */
    var defaultRankId = "7"
    var defaultTimeId = "1"
    val iconKey = "giftIcon"

    /** Set once the page has first been seen, so the exposure is reported once. */
    var isInitialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rankType = arguments?.getInt("tab_rank_type", DEFAULT_NO_RANK) ?: DEFAULT_NO_RANK
        rankTimeType = arguments?.getInt("tab_rank_time_type", 0) ?: 0
        preRank = arguments?.getInt("isPreRank", 0) ?: 0
    }

    override fun onVisibilityChanged(status: TabVisible) {
        if (status.isSelfAndParentVisible() && !isInitialized) {
            isInitialized = true
            reportClick(1)
        }
    }

    override fun deferCreateView(savedInstanceState: Bundle?) {
        super.deferCreateView(savedInstanceState)
        val inflated = RegionRoomRankBinding.inflate(inflater, container, false)
        binding = inflated
        setContentView(inflated.root)

        val rankAdapter = RankAdapter(rankType, rankTimeType)
        adapter = rankAdapter
        val decoration = HeaderDecoration()
        headerDecoration = decoration
        inflated.recyclerView.layoutManager = LinearLayoutManager(context)
        inflated.recyclerView.addItemDecoration(decoration)
        inflated.recyclerView.adapter = rankAdapter
        // The list starts below the header once the header has been laid out.
        inflated.header.post(MultiTaskRunnable(this, 5))
        inflated.swipeRefreshLayout.setOnRefreshListener { RegionRankRefreshListener(this).onRefresh() }
        inflated.llSend.setThrottledClickListener(500L) { DispatchAction(this, 4).invoke() }

        val viewModel = rankViewModel.value
        viewModel.getCountDownState().observe(viewLifecycleOwner, Observer { FragmentObserverDispatcher2(this, 8).invoke(it) })
        LiveStatusHelper.liveStatusCache.observe(viewLifecycleOwner, Observer { LambdaDispatcher2(this, 3).invoke(it) })
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getRankState().collect { info ->
                if (info != null) {
                    RegionRoomRankRefresh(this@RegionRoomRankFragment, info).refresh()
                }
            }
        }
        viewModel.loadRanks(rankType, rankTimeType, preRank)
    }

    /** Reports an action on this page (1 when it is first seen) with its rank type and time tab. */
    fun reportClick(action: Int) {
        LogFacade.info(TAG, "reportClick action:$action rankType:$rankType rankTimeType:$rankTimeType")
        // rankTimeType 1, 7 and 9 are tab positions 1, 2 and 3; any other value reports 0.
        val tabPosition = when (rankTimeType) {
            1 -> 1
            7 -> 2
            9 -> 3
            else -> 0
        }
        RegionRankReport.report(action, rankType, tabPosition)
    }

    /** Keeps the first row below the header: its top offset is the header's height. */
    class HeaderDecoration : RecyclerView.ItemDecoration() {
        var headerHeight = 0

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = headerHeight
            }
        }
    }

    companion object {
        const val TAG = "RegionRoomRankFragment"

        @JvmField
        val DEFAULT_NO_RANK = 0
    }
}
