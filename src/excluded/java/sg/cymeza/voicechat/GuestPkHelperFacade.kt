package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.base.GuestPkFinishReason
import sg.dalvadex.live.room.SessionState

/** Guest-PK checks and actions on the room session, over the helpers in GuestPkHelper.kt and [GuestPkRepo]. */
object GuestPkHelper {
    /** Guest PK runs only in multi-live rooms. */
    @JvmStatic
    fun isMultiLiveSession(state: SessionState): Boolean = state.isMultiLive()

    @JvmStatic
    fun isGuestPkMode(state: SessionState): Boolean = state.isMultiLive()

    @JvmStatic
    fun matches(state: SessionState): Boolean = state.isMultiLive()

    @JvmStatic
    fun currentGuestPkMicMode(state: SessionState): MatchLabel = state.currentGuestPkMicMode()

    @JvmStatic
    fun isSupportMicsMode(state: SessionState, oneSideMics: List<*>, otherSideMics: List<*>): Boolean =
        state.supportThisMicMode(oneSideMics, otherSideMics)

    @JvmStatic
    fun parseGuestPkState(stored: String): UiEvent = stored.parseGuestPkState()

    @JvmStatic
    fun getPkStatusText(event: UiEvent): String = event.getPkStatusText()

    @JvmStatic
    fun reportGuestPkStatus(event: UiEvent) = event.reportGuestPkStatus()

    /** Asks the server to end the PK session; only the room owner or a manager may. */
    suspend fun finishPk(sessionId: String): Boolean =
        GuestPkRepo.finishPk(sessionId, GuestPkFinishReason.NORMAL, true)
}
