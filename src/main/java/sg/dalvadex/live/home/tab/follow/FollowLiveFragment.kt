/*
 * Shows the list of followed live shows with pull-to-refresh and an empty state. The views exist
 * only after prepareContent runs, so loadData2 checks isContentCreated before touching binding.
 * Each non-null list from viewModel.followList picks the empty state, stops both refresh
 * indicators and goes to the adapter. A block_user event on LiveEventBus asks the view model to
 * refresh. onLoadFailed shows the empty state as if an empty list had arrived.
 */
package sg.dalvadex.live.home.tab.follow

import androidx.recyclerview.widget.DiffUtil

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.yy.iheima.tab.LazyLoaderFragment
import sg.cymeza.voicechat.EmptyViewBinding
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.FollowLiveBinding
import sg.cymeza.voicechat.FollowRefreshListener
import sg.cymeza.voicechat.FollowShowDelegate
import sg.cymeza.voicechat.FollowShowDiffCallback
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.OwnerProvider
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RecyclerScrollListener2
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomCreatorViewModel
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.aidl.FollowShowStruct
import sg.dalvadex.live.widget.LinearLayoutManagerWrapper

class FollowLiveFragment : LazyLoaderFragment() {
    var adapter: MultiTypeListAdapter<FollowShowStruct>? = null
    /**
     * Assigned in prepareContent; reading it before then throws.
     */
    lateinit var binding: FollowLiveBinding
    private var layoutManager: LinearLayoutManagerWrapper? = null
    val viewModel: RoomCreatorViewModel by viewModels()
    /** The empty state inside binding.emptyView, bound with it in prepareContent. */
    private lateinit var emptyBinding: EmptyViewBinding

    override fun onInitContent(bundle: Bundle?) {
        super.onInitContent(bundle)
        contentView?.setBackgroundColor(ResourceHelper.getColor(R.color.a4y))
    }


    override fun prepareContent() {
        binding = FollowLiveBinding.inflate(inflater, container, false)
        setContentView(binding.root)
        // Binds the views already inside binding.emptyView rather than inflating new ones.
        emptyBinding = EmptyViewBinding.bind(binding.emptyView)
        binding.refreshView.setRefreshListener(FollowRefreshListener(this))
        @Suppress("UNCHECKED_CAST")
        adapter = MultiTypeListAdapter<FollowShowStruct>(FollowShowDiffCallback() as DiffUtil.ItemCallback<FollowShowStruct>).also {
            it.register(FollowShowStruct::class.java, FollowShowDelegate())
        }
        layoutManager = LinearLayoutManagerWrapper()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(RecyclerScrollListener2())
        val shapeTextView = emptyBinding.retryButton
        // Only starts the refresh indicator. The button is visible only in the offline empty
        // state.
        setDebouncedClickListener(shapeTextView) {
            binding.refreshView.setRefreshing(true)
        }
        // Null emissions are skipped. The empty state is chosen before the list is submitted, so a
        // non-empty list hides it right away.
        viewModel.followList.observe(this) { list ->
            if (list != null) {
                showEmptyState(list)
                binding.refreshView.setRefreshing(false)
                binding.refreshView.setLoadingMore(false)
                adapter?.submitList(list)
            }
        }
        // The Int payload is ignored; any block_user event reloads the list.
        LiveEventBus.get(Int::class.java, "block_user").observe(this) {
            viewModel.refresh()
        }
    }


    override fun loadData2() {
        // This can be called before the views are inflated, and binding would still be
        // uninitialized then.
        if (!isContentCreated) {
            return
        }
        binding.refreshView.setRefreshing(true)
    }

    override fun onLoadFailed(i: Int) {
        binding.refreshView.setRefreshing(false)
        binding.refreshView.setLoadingMore(false)
        // The failure is shown with the same empty-state logic as a real empty result.
        showEmptyState(emptyList<FollowShowStruct>())
    }

    /**
     * A non-empty list hides the panel. An empty list while offline shows q2 with icon a1f and the
     * retry button. An empty list while online shows q3 with icon a1g and hides retry.
     */
    private fun showEmptyState(list: List<FollowShowStruct>) {
        if (list.isNotEmpty()) {
            emptyBinding.root.visibility = View.GONE
            return
        }
        // Only the offline case offers retry.
        if (!NetworkUtils3.isNetworkConnected()) {
            emptyBinding.root.visibility = View.VISIBLE
            emptyBinding.emptyText.text = try {
                NewResourceUtils.getString(R.string.q2)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.q2)
            }
            emptyBinding.emptyIcon.setImageResource(R.drawable.a1f)
            emptyBinding.retryButton.visibility = View.VISIBLE
            return
        }
        emptyBinding.root.visibility = View.VISIBLE
        emptyBinding.emptyText.text = try {
            NewResourceUtils.getString(R.string.q3)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.q3)
        }
        emptyBinding.emptyIcon.setImageResource(R.drawable.a1g)
        emptyBinding.retryButton.visibility = View.GONE
    }

    companion object {
        private const val DEFAULT_FLAG2 = 0
    }
}
