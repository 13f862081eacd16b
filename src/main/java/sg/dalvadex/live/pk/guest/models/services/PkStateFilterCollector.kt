/*
 * Passes timer states from upstream to a downstream emitter unchanged, except Punishment, which
 * becomes None unless the room session checks below allow it.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.cymeza.voicechat.CoroutineCallback
import sg.cymeza.voicechat.GuestPkHelper
import sg.cymeza.voicechat.SuspendingEmitter
import sg.dalvadex.live.pk.common.models.room.services.PkTimerState
import sg.dalvadex.live.room.RoomHelper

class PkStateFilterCollector(private val downstream: SuspendingEmitter<PkTimerState>) : SuspendingEmitter<PkTimerState> {
    override fun emit(value: PkTimerState, coroutine: CoroutineCallback<in Unit>): Any? {
        var actualValue = value
        if (actualValue is PkTimerState.Punishment) {
            val s = RoomHelper.getSessionState()
            // Because && binds tighter than ||, Punishment is kept only in a multi-live session
            // where the user owns the room or is a manager.
            if (!GuestPkHelper.isMultiLiveSession(s) || !s.isMyRoom() && !s.isManager()) {
                actualValue = PkTimerState.None
            }
        }
        return downstream.emit(actualValue, coroutine)
    }
}
