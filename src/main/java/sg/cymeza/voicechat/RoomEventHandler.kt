package sg.cymeza.voicechat

import android.util.SparseArray
import kotlinx.coroutines.launch
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.sessionmgr.roomListener.AudienceRoomListenerComponent
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.action.RotyActionComponent

/** Bus-event handler of a room component: type 0 the audience room listener, others the roty action check. */
class RoomEventHandler(
    @JvmField val component: BaseMvvmComponent,
    @JvmField val type: Int,
) : Function2<Marker11, SparseArray<*>?, Unit> {

    override fun invoke(busEvent: Marker11, sparseArray: SparseArray<*>?) {
        when (type) {
            0 -> {
                component as AudienceRoomListenerComponent
                if (busEvent === ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW) {
                    // The audience listener has nothing to do when the live end view shows.
                    LogFacade.debug("RoomEventHandler", "live end view shown")
                }
            }
            else -> {
                val rotyActionComponent = component as RotyActionComponent
                if (busEvent === ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
                    // Cancels the job keyed by the hash of "actionJob" before launching a new
                    // check.
                    SingleJobRegistry.cancel("actionJob".hashCode())
                    AppUtils.getLifecycleScope(rotyActionComponent)
                        .launch(block = RotyActionComponent.CheckActionCoroutine(rotyActionComponent, null))
                }
            }
        }
    }
}
