/*
 * Sets the contract for a live-room controller that mutes the local user's own audio and mutes
 * other users by uid. Subclasses report changes to the muted-uid set through registered
 * MuteUidCallback listeners, and every self-mute call names the path that caused it.
 */
package sg.dalvadex.live.room.controllers.muteSelf

import sg.dalvadex.live.room.controllers.BaseLiveController

abstract class AbstractLiveMuteSelfAudioController(
    deps: BaseLiveController.ControllerDeps
) : BaseLiveController(deps) {

    abstract fun setSelfMuted(muted: Boolean, from: MuteSelfAudioLocalFrom)
    abstract fun isSelfMuted(): Boolean

    abstract fun setUserMuted(uid: String, mute: Boolean)
    abstract fun getMutedUids(): HashSet<Int>

    abstract fun addMuteUidListener(listener: MuteUidCallback)
    abstract fun removeMuteUidListener(listener: MuteUidCallback)

    /**
     * Receives the current set of muted uids.
     */
    interface MuteUidCallback {
        fun onMuteUidList(muteUidList: Set<Int>)

        // A callback that ignores every update, for callers that must pass a listener but need no
        // updates.
        class EmptyMuteUidCallback : MuteUidCallback {
            override fun onMuteUidList(muteUidList: Set<Int>) {
            }
        }
    }

    /**
     * Tags each self-mute request with the screen or flow that made it.
     */
    enum class MuteSelfAudioLocalFrom {
        UNKNOWN,
        TALK_GUESS,
        GUEST_STATE_RESTORE,
        MIC_ACCEPT_FOR_PC,
        LIVE_STOP,
        MIC_UTILS_UPDATE,
        USER_CARD,
        HANG_UP_CLICK,
        MIC_SEAT_PANEL,
        MIC_ON_HANG_UP,
        MIC_HANG_UP
    }
}
