/*
 * Dispatches room bus events to a LiveRoomUIComponent. Joining or leaving the mic refreshes voice
 * enablement, and lazy init or video start refreshes the id label. The room-entered,
 * component-init and end-view events return after at most a log line, and any other event does
 * nothing.
 */
package sg.cymeza.voicechat

import android.util.SparseArray
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent
import sg.dalvadex.live.room.RoomHelper

class LiveRoomEventHandler(private val component: LiveRoomUIComponent) : (Marker11, SparseArray<*>?) -> Unit {
    override fun invoke(event: Marker11, param: SparseArray<*>?) {
        val component = component
        val busEvent = event
        // Events are compared by reference, so only the shared constants match, not equal copies.
        if (busEvent === ComponentBusEvent.EVENT_JOIN_MIC || busEvent === ComponentBusEvent.EVENT_LEAVE_MIC) {
            component.updateVoiceEnableWhenUpMic()
            return
        }
        if (busEvent === ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED) {
            if (RoomHelper.getSessionState().isMyRoom && RoomHelper.getSessionState().isGameLive
                && !RoomHelper.getSessionState().isPCLive
            ) {
            }
            return
        }
        if (busEvent === ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
            return
        }

        if (busEvent === ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW) {
            YYLog.info(LiveRoomUIComponent.TAG, "recordMonitor EVENT_LIVE_END recordMonitor?.stop")
            return
        }
        if (busEvent === ComponentBusEvent.EVENT_ON_ROOM_LAZY_1500_INIT_COMPONENT_DO_NOT_USE || busEvent === ComponentBusEvent.EVENT_LIVE_START_PLAY_VIDEO) {
            // The false argument goes to updateIdLabel, and a null mainPageHelper skips the call.
            component.mainPageHelper?.updateIdLabel(false)
        }
    }
}
