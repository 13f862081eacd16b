package sg.cymeza.voicechat

import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode

/** Gives the PK status source of each PK play mode, and of the mode being played now (null when none). */
interface LivePkModeResolver {
    fun getModeFor(which: LivePkPlayMainMode): ChannelStatus

    fun getCurrentMode(): ChannelStatus?
}
