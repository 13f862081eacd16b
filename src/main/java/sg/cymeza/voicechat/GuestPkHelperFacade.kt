package sg.cymeza.voicechat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sg.dalvadex.live.pk.guest.base.GuestPkFinishReason
import sg.dalvadex.live.room.SessionState
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus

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

    /**
     * Mutes (or unmutes back to talking) the seats the given uids sit on, as the PK punishment
     * does with the losers. Uids not on a seat are skipped.
     */
    suspend fun muteMics(uids: List<Int>, mute: Boolean) = withContext(Dispatchers.IO) {
        val status = if (mute) MicUserStatus.ST_MIC_MUTED else MicUserStatus.ST_MIC_TALK
        for (uid in uids) {
            val micNum = getMicSeatByUid(uid)
            if (micNum < 0) continue
            val ok = RoomAccessor.getMicConnectController().changeMicSeatState2(micNum, status)
            YYLog.info("GuestPkHelper", "muteMics uid=$uid micNum=$micNum mute=$mute ok=$ok")
        }
    }

    /** Asks the server to end the PK session; only the room owner or a manager may. */
    suspend fun finishPk(sessionId: String): Boolean =
        GuestPkRepo.finishPk(sessionId, GuestPkFinishReason.NORMAL, true)
}
