package sg.cymeza.voicechat

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.micconnect.MicConnectController

class AutoInviteController : BaseViewModel() {

    /** Each value is one invite to show: (inviter uid, offered mic number). */
    val pendingInvites = MainThreadLiveData<Pair<Int, Int>>()

    var inviteJob: Job? = null
    var lastInviteTime: Long
    var maxInvites: Int

    /**
     * Both values are restored from SettingsStore when the controller is created, so they persist
     * across instances.
     */
    init {
        lastInviteTime = SettingsStore.lastShowAutoInviteMicTS
        maxInvites = SettingsStore.autoInviteRejectCount
    }

    /**
     * After a while in someone else's room, offers the listener a free mic seat: at most once per
     * [SHOW_INTERVAL_MS] and not after [MAX_REJECTS] rejections on the same day.
     */
    fun startInviteJob() {
        inviteJob?.cancel(null)
        inviteJob = getScope().launch {
            if (maxInvites >= MAX_REJECTS) return@launch
            if (System.currentTimeMillis() - lastInviteTime < SHOW_INTERVAL_MS) return@launch
            delay(INVITE_DELAY_MS)
            val state = RoomHelper.getSessionState()
            if (!state.isValid() || state.isMyRoom()) return@launch
            val mic = MicConnectController.getInstance()
            if (mic.isSelfOnMic()) return@launch
            val seatCount = mic.getSeatCount().value ?: 0
            val freeSeat = (1..seatCount).firstOrNull { mic.getMicconnectInfo(it) == null } ?: return@launch
            lastInviteTime = System.currentTimeMillis()
            SettingsStore.lastShowAutoInviteMicTS = lastInviteTime
            emitValue(pendingInvites, Pair(state.liveBroadcasterUid(), freeSeat))
        }
    }

    companion object {
        @JvmField
        val TAG: String = LiveTag.buildKeyedPath(
            "autoInvite",
            LiveTag.Category.MODULE,
            "mic",
        )
        private const val MAX_REJECTS = 3
        private const val SHOW_INTERVAL_MS = 24 * 60 * 60 * 1000L
        private const val INVITE_DELAY_MS = 60 * 1000L
    }
}
