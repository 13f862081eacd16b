/*
 * Routes a two-argument callback by the constructor's type flag. With type 0, the arguments are a
 * bus event name and its data, and matching events start the session component's handlers in its
 * UI scope. With any other type, the component is treated as a gift-send component. It may then
 * show a follow-gift dialog at most once per day; otherwise it records whether a send is in
 * progress and asks the live-room callbacks to refresh the function buttons. Every cast is
 * unchecked, so a type flag that does not match the component's class throws ClassCastException.
 */
package sg.cymeza.voicechat

import android.content.DialogInterface

import android.util.SparseArray
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.base.ext.SessionModelComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.gift.GiftSendComponent
import sg.dalvadex.live.gift.follow.FollowSentGiftDialog

/**
 * The component must be the class that the chosen branch casts it to.
 */
class ComponentEventHandler(
    private val component: AbstractComponent<*, *, *>,
    private val type: Int, // 0: session bus events, otherwise: follow gift check
) : Function2<Any?, Any?, Any?> {
    /**
     * Returns Unit from the bus-event branch and null from the gift branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (type) {
            0 -> {
                val sessionComponent = component as SessionModelComponent<*>
                val eventName = p1 as Marker11
                val eventData = p2 as SparseArray<Any?>
                if (eventName == ComponentBusEvent.EVENT_MULTI_ROOM_TYPE_CHANGED) {
                    // The handler runs in a coroutine, so invoke returns before the handler
                    // finishes.
                    CoroutineBuilders.launchWithDefaults(sessionComponent.modelUiScope) {
                        sessionComponent.onMultiRoomTypeChanged()
                    }
                } else if (eventName == ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED ||
                    eventName == ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
                    CoroutineBuilders.launchWithDefaults(sessionComponent.modelUiScope) {
                        // Both room events go to one handler, and the event name tells them apart.
                        sessionComponent.onRoomEvent(eventName)
                    }
                }
                // Any other event name falls through with no work.
                return Unit
            }
            else -> {
                val mComponent = component as GiftSendComponent
                val data = p1 as FollowGiftInfo?
                val callback = p2 as Continuation<Any?>?
                if (SeatConfig.getInstance().followGiftSwitch != 0) {
                    // The follow gift dialog is shown at most once per day
                    val dayId = TimeUtils2.getDayKey(SpUtils.lastSendFollowGiftTime)
                    // A day key from late yesterday differs from today's, so the dialog shows; an
                    // empty key also counts as not shown today.
                    if (dayId.isEmpty() || dayId != TimeUtils2.getDayKey(System.currentTimeMillis())) {
                        // The timestamp is written before the dialog shows, so a second call on
                        // the same day skips the dialog.
                        SpUtils.lastSendFollowGiftTime = System.currentTimeMillis()
                        val dialog: CommonBaseDialog = FollowSentGiftDialog()
                        // Closing the dialog refreshes the function buttons, like the path below.
                        dialog.dismissListener = DialogInterface.OnDismissListener {
                            (mComponent.view as ComponentHost).getComponent()
                                .get(LiveRoomCallbacks::class.java)?.onMessage("panel.updateFunctionBtn")
                        }
                        dialog.show((mComponent.view as ComponentHost).getFragmentManager())
                        // The busy flag is not updated here, and the button refresh waits for the
                        // dismiss listener.
                        return null
                    }
                }
                // A null gift info clears the flag; a non-null one sets it.
                RoomGiftSender.sendingBusy = data != null
                val liveRoomCallback =
                    (mComponent.view as ComponentHost).getComponent()
                        .get(LiveRoomCallbacks::class.java)
                // The safe call skips the refresh when no callbacks component is registered.
                liveRoomCallback?.onMessage("panel.updateFunctionBtn")
                return null
            }
        }
    }
}
