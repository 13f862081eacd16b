/*
 * Reacts to component-bus events for the owner-absent component: on room init it stops the
 * component unless the session reports the broadcaster absent, and it does nothing for other
 * events.
 */
package sg.cymeza.voicechat

import android.util.SparseArray
import sg.dalvadex.live.component.basicFunction.ownerAbsent.RoomOwnerAbsentComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.room.RoomHelper

internal class RoomInitEventHandler(
    private val component: RoomOwnerAbsentComponent
) : Function2<Event, SparseArray<*>, Unit> {
    override fun invoke(
        event: Event,
        args: SparseArray<*>
    ) {
        // Events are compared by reference, so only these exact ComponentBusEvent instances select
        // a branch.
        if (event === ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
            if (!RoomHelper.getSessionState().isLiveBroadcasterAbsent) {
                component.onStopped()
            }
        } else {
            if (event === ComponentBusEvent.EVENT_INTERACTIVE_GAME_PANEL_ZOOM_MODE_CHANGE) {
                // Zoom mode changes need no handling here
            }
        }
    }
}
