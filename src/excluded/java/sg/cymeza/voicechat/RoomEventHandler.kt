package sg.cymeza.voicechat

import android.util.SparseArray
import kotlinx.coroutines.launch
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.sessionmgr.roomListener.AudienceRoomListenerComponent
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.action.RotyActionComponent

class RoomEventHandler(
    @JvmField val component: BaseMvvmComponent,
    @JvmField val type: Int,
) : Function2<BusEvent, SparseArray<*>?, Unit> {

    override fun invoke(busEvent: BusEvent, sparseArray: SparseArray<*>?) {
        // Type 0 needs an AudienceRoomListenerComponent; any other type needs a
        // RotyActionComponent, or the cast throws.
        when (type) {
            0 -> {
                val audienceRoomListenerComponent = component as AudienceRoomListenerComponent
                if (busEvent == ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW) {
                    // The audience listener has nothing to do when the live end view shows.
                }
            }
            else -> {
                val rotyActionComponent = component as RotyActionComponent
                if (busEvent == ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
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
