/*
 * A bus listener for MultiRoomThemeComponent that acts only on EVENT_ON_ROOM_INIT_COMPONENT. It
 * runs the kind-2 CallViewFactory action once per session instance. pendingIndex keeps the last
 * instanceId handled, so later init events for the same instance do nothing. The event must be a
 * Marker11, or the cast throws.
 */
package sg.cymeza.voicechat

import android.util.SparseArray
import kotlin.jvm.functions.Function2
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.multiroomtheme.MultiRoomThemeComponent
import sg.dalvadex.live.room.RoomHelper

class RoomInitThemeListener(val component: MultiRoomThemeComponent) : Function2<Any, Any?, Any> {
    override fun invoke(event: Any, extra: Any?): Any {
        val eventMap = extra as SparseArray<Any?>?
        if (event as Marker11 == ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
            val callView = CallViewFactory(component, 2)
            if (component.pendingIndex != RoomHelper.getSessionState().instanceId()) {
                component.pendingIndex = RoomHelper.getSessionState().instanceId()
                callView.invoke()
            }
        }
        return Unit
    }
}
