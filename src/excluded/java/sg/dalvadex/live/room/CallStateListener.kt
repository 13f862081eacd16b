/*
 * Pauses or restarts room media when the call state changes, then reports the new speaking flag to
 * the dispatcher. Events 1 and 2 pause media and enable the media controller, releasing local
 * media first in the user's own room. Event 0 restarts media and disables the controller, but only
 * after room entry has fully succeeded.
 */
package sg.dalvadex.live.room

import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.room.controllers.muteSelf.AbstractLiveMuteSelfAudioController

internal class CallStateListener(
    private val session: RoomSession
) : CallStateCallbacks.CallStateListener {

    override fun onCallStateChanged(event: Int) {
        YYLog.i(RoomConfig.TAG_ROOM, "onCallStateChanged:$event,roomState:${session.state.roomState()}")
        val dispatcher = session.dispatcher
        val ctx = session.state
        val mediaServ = session.mediaSdk
        val newState: Boolean
        if (event != 0) {
            newState = true
            // Any other nonzero event, or an invalid room, returns before dispatching, so event 3
            // changes nothing.
            if (event != 1 && event != 2 || !ctx.isValid) {
                return
            }
            if (ctx.isMyRoom) {
                mediaServ.mediaController.releaseLocalMedia()
            }
            mediaServ.mediaController.pauseMedia()
            mediaServ.mediaController.setEnabled(newState)
        } else {
            if (!ctx.isValid) {
                return
            }
            newState = false
            // If entry has not fully succeeded, media is left alone but false is still dispatched
            // below.
            if (ctx.isEnterRoomProcessAllSuccess()) {
                if (ctx.isMyRoom && ctx.isForeground) {
                    val muteCtrl = RoomHelper.getController(AbstractLiveMuteSelfAudioController::class.java)
                    val isSelfMuted = muteCtrl.isSelfMuted()
                    // Media is resumed only when the user is not self-muted; refresh and
                    // startMedia run either way.
                    if (!isSelfMuted) {
                        mediaServ.mediaController.resumeMedia()
                    }
                    mediaServ.refresh()
                }
                mediaServ.mediaController.startMedia()
                mediaServ.mediaController.setEnabled(newState)
            }
        }
        dispatcher.onSpeakingStateChanged(newState)
    }
}
