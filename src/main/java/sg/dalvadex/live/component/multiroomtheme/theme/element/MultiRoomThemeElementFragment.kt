/*
 * Builds the theme-element page. One fragment-scoped MicLayoutViewModel serves as both the base
 * class's list view model and the binder's view model. Its adapter registers a single binder,
 * styled by the per-type page style, for MultiRoomThemeStruct items.
 */
package sg.dalvadex.live.component.multiroomtheme.theme.element

import androidx.fragment.app.viewModels
import sg.cymeza.voicechat.MicLayoutViewModel
import sg.cymeza.voicechat.MultiRoomPageStyle
import sg.cymeza.voicechat.MultiRoomThemeElementBinder
import sg.cymeza.voicechat.MultiRoomThemeStruct
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.PersonItemDiffCallback
import sg.dalvadex.live.component.multiroomtheme.theme.base.MultiRoomThemePageFragment

open class MultiRoomThemeElementFragment : MultiRoomThemePageFragment<MultiRoomThemeStruct, MicLayoutViewModel>() {

	/**
	 * Scoped to this fragment, so each page instance gets its own.
	 */
	private val elementViewModel: MicLayoutViewModel by viewModels()

	final override fun createAdapter(style: MultiRoomPageStyle): MultiTypeListAdapter<MultiRoomThemeStruct> {
		val adapter = MultiTypeListAdapter<MultiRoomThemeStruct>(PersonItemDiffCallback())
		adapter.register(MultiRoomThemeStruct::class.java, MultiRoomThemeElementBinder(style, elementViewModel))
		return adapter
	}

	final override fun getViewModel(): MicLayoutViewModel {
		return elementViewModel
	}
}
