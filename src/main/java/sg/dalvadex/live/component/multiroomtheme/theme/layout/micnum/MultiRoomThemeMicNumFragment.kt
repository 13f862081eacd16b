/*
 * A page for picking a mic count lists MultiRoomThemeViewModel.SUPPORTED_TYPES as one-column rows.
 * It disables the save button while the view model reports loading, calls applySelection on a
 * throttled save tap, and redraws the rows when the selection changes. Each access goes through
 * vmForTheme, which is null while no activity is attached, so each use is null-checked. Hiding the
 * page calls initSelection.
 */
package sg.dalvadex.live.component.multiroomtheme.theme.layout.micnum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.yy.iheima.CompatBaseFragment
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.DiffItemCallback
import sg.cymeza.voicechat.ListItemBinding2
import sg.cymeza.voicechat.MicNumItemDecoration
import sg.cymeza.voicechat.MultiRoomThemeMicNumBinder
import sg.cymeza.voicechat.MultiRoomThemeMicNumItem
import sg.cymeza.voicechat.MultiRoomThemeViewModel
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewExtensions
import sg.dalvadex.live.widget.GridLayoutManagerWrapper
import sg.cymeza.voicechat.setThrottledClickListener

class MultiRoomThemeMicNumFragment : CompatBaseFragment<AlbumTabPresenter>() {

	/**
	 * Null without an activity. Otherwise NewInstanceFactory creates MultiRoomThemeViewModel with
	 * its no-arg constructor on first access, and each later provider for the same owner returns
	 * the stored instance.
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

	/** The mic-number page's view model (the theme sheet's), or null while detached. */
	fun getMicNumViewModel(): MultiRoomThemeViewModel? = vmForTheme

	private lateinit var binding: ListItemBinding2

	/**
	 * Null until onViewCreated assigns it.
	 */
	var adapter: MultiTypeListAdapter<MultiRoomThemeMicNumItem>? = null
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val root = inflater.inflate(R.layout.multi_room_theme_mic_num, container, false) as ConstraintLayout
		// The binding bundles the root with the save button and the list, both found by id.
		binding = ListItemBinding2(root, root.findViewById(R.id.btn_save), root.findViewById(R.id.rv_list))
		return binding.root
	}
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val recyclerView = binding.recyclerView

		// One span, so each mic-count option fills a full row.
		val layoutManager = GridLayoutManagerWrapper(1)
		recyclerView.layoutManager = layoutManager

		val adapter = MultiTypeListAdapter<MultiRoomThemeMicNumItem>(DiffItemCallback())
		// The binder gets the same view model that the save button and the observers use.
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

		val btnSave = binding.actionButton
		// Taps within 500 ms are throttled. A tap is ignored when no view model is available.
		btnSave.setThrottledClickListener(500L) {
			val viewModel = vmForTheme ?: return@setThrottledClickListener
			viewModel.applySelection()
		}

		vmForTheme?.loadingLiveData?.observe(viewLifecycleOwner) {
			// Enabled unless loading is exactly true, so null and false both enable the button.
			btnSave.setButtonEnabled(it != true)
		}

		val listAdapter = this.adapter
		if (listAdapter != null) {
			val supportMicNums = MultiRoomThemeViewModel.SUPPORTED_TYPES

			// Each supported type becomes one item, so three types give three rows. The list is
			// submitted once per view creation.
			listAdapter.submitList(supportMicNums.map { MultiRoomThemeMicNumItem(it) }, false)
		}

		// The fragment itself is the owner here, not the view lifecycle; the list redraws which
		// item is selected.
		vmForTheme?.selectionLiveData?.observe(this) {
			// Redraws every row rather than only the changed ones.
			this.adapter?.notifyDataSetChanged()
		}

	}

	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		// Resets the selection when the page is hidden, not when it is shown.
		if (!isVisibleToUser) {
			vmForTheme?.initSelection()
		}
	}
}
