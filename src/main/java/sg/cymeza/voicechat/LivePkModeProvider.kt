/*
 * Resolves which ChannelStatus source serves a PK play mode. GUEST maps to GuestPkHelperImpl, and
 * every other mode maps to the lazily created default status source. getCurrentMode yields the
 * guest source only while a guest PK session model exists and reports that PK is playing.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.SessionModelManager

import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.room.RoomHelper

object LivePkModeProvider : LivePkModeResolver {
    override fun getModeFor(which: LivePkPlayMainMode): ChannelStatus {
        return when (which) {
            LivePkPlayMainMode.GUEST -> GuestPkHelperImpl
            else -> PkRoomStatusAccess.DefaultPkStatusSource.lazyInstance.value
        }
    }

    override fun getCurrentMode(): ChannelStatus? {
        val pkPlaying = (SessionModelManager.findModel(GuestPkSessionModel::class.java) as GuestPkSessionModel?)
            ?.isPkPlaying()
        // A missing session model gives a null pkPlaying, which yields null just as false does.
        return if (pkPlaying == true) getModeFor(LivePkPlayMainMode.GUEST) else null
    }

}
