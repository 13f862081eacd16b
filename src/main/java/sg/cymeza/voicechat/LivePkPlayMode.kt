package sg.cymeza.voicechat

import kotlinx.coroutines.flow.MutableStateFlow
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode

/** A PK play mode: the main mode and its sub mode. */
data class LivePkPlayMode(val mainMode: LivePkPlayMainMode, val subMode: Int) {
    companion object {
        /** The mode currently chosen in the PK settings. */
        @JvmField
        val instance = MutableStateFlow(LivePkPlayMode(LivePkPlayMainMode.NORMAL, 0))
    }
}
