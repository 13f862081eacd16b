/*
 * Logs each component bus event it receives and, only for the live enter-room-succeeded event,
 * asks the report room component to check and leave the room.
 */
package sg.cymeza.voicechat

import android.util.SparseArray
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.impeach.report.room.UserReportLiveRoomComponent

class UserReportRoomEventObserver(
    private val componentInvoke: UserReportLiveRoomComponent
) : (ComponentEvent, SparseArray<Any>) -> Unit {
    override fun invoke(busEvent: ComponentEvent, extras: SparseArray<Any>) {
        val event: ComponentEvent = busEvent
        val args: SparseArray<Any> = extras
        LogFacade.info("UserReportLiveRoomComponent", "observeEvent() event:$event")
        if (event == ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED) {
            componentInvoke.checkAndLeaveRoom()
        }
    }
}
