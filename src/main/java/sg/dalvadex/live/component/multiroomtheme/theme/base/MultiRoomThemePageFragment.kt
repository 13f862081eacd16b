/*
 * A base fragment for one themed page reads the page type from its arguments and hands it, with
 * the activity-scoped theme view model, to the subclass's view model. It then builds a grid whose
 * span count comes from the per-type config and redraws the whole list whenever that view model's
 * mediator emits. Subclasses supply only the adapter and view model, because the lifecycle
 * overrides are final. That keeps the order fixed: inflate the binding, add the source, set up the
 * list, observe, and remove observers on view teardown.
 */
package sg.dalvadex.live.component.multiroomtheme.theme.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import com.yy.iheima.CompatBaseFragment
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.BaseListViewModel
import sg.cymeza.voicechat.GridSpacingDecoration
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.MicLayoutViewModel
import sg.cymeza.voicechat.MultiRoomPageStyle
import sg.cymeza.voicechat.GridConfigProvider
import sg.cymeza.voicechat.MultiRoomThemePageBinding
import sg.cymeza.voicechat.MultiRoomThemeViewModel2
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.dalvadex.live.widget.GridLayoutManagerWrapper

abstract class MultiRoomThemePageFragment<E : Any, VM : BaseListViewModel<E>> : CompatBaseFragment<AlbumTabPresenter>() {

	private val themeViewModel: MultiRoomThemeViewModel2 by activityViewModels()

	/**
	 * -1000 means no type has been read yet. It is also the fallback when arguments are null or
	 * lack the key.
	 */
	private var themeType = -1000

	protected lateinit var binding: MultiRoomThemePageBinding
	protected lateinit var adapter: MultiTypeListAdapter<E>

	final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = MultiRoomThemePageBinding.inflate(inflater, container)
		return binding.root
	}

	final override fun onDestroyView() {
		super.onDestroyView()
		// Runs on every view teardown, paired with the addSource call that each onViewCreated
		// makes.
		getViewModel().removeObservers()
		LogHelper3.log("onDestroyView() type:", themeType, "MultiRoomThemePageFragment")
	}

	final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		themeType = arguments?.getInt(KEY_TYPE, -1000) ?: -1000
		LogFacade.info("MultiRoomThemePageFragment", "onViewCreated() themeType:$themeType")

		// addSource runs before observeLiveData subscribes to the mediator.
		getViewModel().addSource(themeType, themeViewModel)

		val style = GridConfigProvider.getConfig(themeType)
		val recyclerView = binding.recyclerView
		// The span count comes from the per-type style; a spanCount of 4, for example, gives four
		// columns.
		val layoutManager = GridLayoutManagerWrapper(style.spanCount)
		recyclerView.layoutManager = layoutManager

		val adapter = createAdapter(style)
		// The lateinit field must be set here, before observeLiveData reads it.
		this.adapter = adapter
		// 关闭默认动画
		val itemAnimator = recyclerView.itemAnimator
		if (itemAnimator is SimpleItemAnimator) {
			itemAnimator.supportsChangeAnimations = false
		} else {
			itemAnimator?.changeDuration = 0L
		}
		recyclerView.adapter = adapter


		// The decoration uses the same span count as the layout manager.
		recyclerView.addItemDecoration(GridSpacingDecoration(style.spanCount, this))


		observeLiveData()
	}

	open fun observeLiveData() {
		// Tied to viewLifecycleOwner. Each emission redraws every item, whatever the emitted
		// value.
		getViewModel().mediator.observe(viewLifecycleOwner) {
			adapter.notifyDataSetChanged()
		}
	}

	final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		// Re-reads the arguments only while the type is still -1000.
		if (isVisibleToUser && themeType == -1000) {
			themeType = arguments?.getInt(KEY_TYPE, -1000) ?: -1000
		}
	}

	abstract fun createAdapter(style: MultiRoomPageStyle): MultiTypeListAdapter<E>

	abstract fun getViewModel(): MicLayoutViewModel

	companion object {
		private const val KEY_TYPE = "key_type"
	}
}
