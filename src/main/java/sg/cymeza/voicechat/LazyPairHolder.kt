package sg.cymeza.voicechat

import kotlinx.coroutines.flow.MutableStateFlow
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.pk.common.base.PkInviteEntryTab
import sg.dalvadex.live.pk.common.base.PkInviteSubTab

/** The PK console's entry state: the main and sub tab chosen, starting at the ones saved last. */
class LazyPairHolder : JobTrackingViewModel() {
    @Suppress("UNCHECKED_CAST")
    val lazyFirst: ValueProvider6<MutableStateFlow<LivePkPlayMainMode>> =
        lazyNone { MainProcessSupplier().invoke() as MutableStateFlow<LivePkPlayMainMode> }

    @Suppress("UNCHECKED_CAST")
    val lazySecond: ValueProvider6<MutableStateFlow<PkInviteSubTab>> =
        lazyNone { SwitchSupplier3(0).invoke() as MutableStateFlow<PkInviteSubTab> }

    fun selectMainTab(main: LivePkPlayMainMode) {
        lazyFirst.value.value = main
    }

    /** Saves the chosen tabs as the entry tab the console opens next time. */
    fun cacheEntry() {
        PkInvitePrefs.lastMergedPkInviteTab = PkInviteEntryTab(lazyFirst.value.value, lazySecond.value.value).identity
    }
}
