/*
 * Handles one component event for a session. With no view model it logs an error and stops. On the
 * room-init event it may wait, then offers DEFAULT on the mode channel. Every event that reaches
 * the end offers the session model's hash code on the UI channel.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay
import sg.dalvadex.base.ext.SessionModelComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.room.RoomHelper

suspend fun SessionModelComponent<SessionModel>.guestPkRoomInit(event: Marker11) {
    val sessionModel = viewModel
    if (sessionModel == null) {
        YYLog.error(
            "GuestPk_GuestPkComponent",
            "fetch sm is null after event($event)"
        ).ignoreInt()
        return
    }

    // Only the room-init event resets the mode; in the user's own room this waits 250 ms first.
    if (ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT == event) {
        val delayTimeInMillis = if (RoomHelper.roomInfo().isMyRoomAnyWhere) {
            250L
        } else {
            0L
        }
        // delay suspends rather than blocks, and a 0 ms delay returns at once.
        delay(delayTimeInMillis)
        modelLazy.value.offer(ModeSwitchEvent.DEFAULT)
    }

    // Runs after any delay and mode reset.
    uiLazy.value.offer(sessionModel.hashCode())
}
