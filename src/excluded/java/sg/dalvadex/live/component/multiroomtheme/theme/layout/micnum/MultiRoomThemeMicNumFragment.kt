package sg.dalvadex.live.component.multiroomtheme.theme.layout.micnum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.yy.iheima.CompatBaseFragment
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.DiffItemCallback
import sg.cymeza.voicechat.ListItemBinding2
import sg.cymeza.voicechat.MicNumItemDecoration
import sg.cymeza.voicechat.MicNumViewModel
import sg.cymeza.voicechat.MultiRoomThemeMicNumBinder
import sg.cymeza.voicechat.MultiRoomThemeMicNumItem
import sg.cymeza.voicechat.MultiRoomThemeViewModel
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.ViewExtensions
import sg.dalvadex.live.widget.GridLayoutManagerWrapper
import sg.cymeza.voicechat.setThrottledClickListener

class MultiRoomThemeMicNumFragment : CompatBaseFragment<AlbumTabPresenter>() {

	private val viewModel: MicNumViewModel by activityViewModels()

	/**
	 * Null while detached. Otherwise it resolves through this fragment's store, so repeated reads
	 * return the cached instance.
	 */
	val vmForTheme: MultiRoomThemeViewModel?
		get() {
			if (activity == null) {
				return null
			}
			val owner: Any = this
			return if (owner is FragmentActivity) {
				ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory()).get(MultiRoomThemeViewModel::class.java)
			} else {
				ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(MultiRoomThemeViewModel::class.java)
			}
		}

	private lateinit var binding: ListItemBinding2

	var adapter: MultiTypeListAdapter<MultiRoomThemeMicNumItem>? = null
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = ListItemBinding2.inflate(inflater, container, false)
		return binding.root
	}
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val recyclerView = binding.rvList

		// One column, so each supported count takes a full row.
		val layoutManager = GridLayoutManagerWrapper(1)
		recyclerView.layoutManager = layoutManager

		val adapter = MultiTypeListAdapter<MultiRoomThemeMicNumItem>(DiffItemCallback(), 2)
		adapter.register(MultiRoomThemeMicNumItem::class.java, MultiRoomThemeMicNumBinder(vmForTheme))
		this.adapter = adapter
		// 关闭默认动画
		val itemAnimator = recyclerView.itemAnimator
		if (itemAnimator is SimpleItemAnimator) {
			itemAnimator.supportsChangeAnimations = false
		} else {
			itemAnimator?.changeDuration = 0L
		}
		recyclerView.adapter = adapter


		recyclerView.addItemDecoration(MicNumItemDecoration(this))

		val btnSave = binding.btnSave
		// Clicks within 500 ms are dropped, and nothing is saved once the fragment is detached.
		btnSave.setThrottledClickListener(500L) {
			val viewModel = vmForTheme ?: return@setThrottledClickListener
			viewModel.saveMicNum()
		}

		// Tied to the view lifecycle, so it stops when the view is destroyed.
		vmForTheme?.loadingLiveData?.observeAutoDispose(viewLifecycleOwner) {
			btnSave.setLoading(it)
		}

		val listAdapter = this.adapter
		if (listAdapter != null) {
			// The adapter was assigned just above, so this branch always runs here.
			val supportMicNums = MultiRoomThemeViewModel.SUPPORTED_TYPES

			listAdapter.submitList(supportMicNums.map { MultiRoomThemeMicNumItem(it) }, false)
		}

		// The fragment itself is the owner here, not the view lifecycle. A null selection is
		// passed as 0.0.
		vmForTheme?.selectionLiveData?.observe(this) { msg ->
			this.adapter?.selectedPosition(msg ?: .0, true)
		}

	}

	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		// initSelection runs each time the page is reported hidden.
		if (!isVisibleToUser) {
			vmForTheme?.initSelection()
		}
	}
}
