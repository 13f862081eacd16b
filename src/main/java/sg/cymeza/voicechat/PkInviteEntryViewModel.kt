package sg.cymeza.voicechat

import kotlinx.coroutines.flow.MutableStateFlow
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.pk.common.base.PkInviteEntryTab
import sg.dalvadex.live.pk.common.base.PkInviteSubTab

/** The PK invite pages' shared selection: the tab of the page shown last, null before any. */
class PkInviteEntryViewModel : JobTrackingViewModel() {
    val selectedTab = MutableStateFlow<PkInviteEntryTab?>(null)

    fun selectSubTab(main: LivePkPlayMainMode, sub: PkInviteSubTab) {
        selectedTab.value = PkInviteEntryTab(main, sub)
    }
}
