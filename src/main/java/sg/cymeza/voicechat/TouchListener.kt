/*
 * Forwards each touch on the view to the RoomController that is fetched from the component's
 * ComponentManager on first use and cached in micConnect.
 */
package sg.cymeza.voicechat

import android.view.MotionEvent
import android.view.View
import sg.dalvadex.live.component.touch.AudienceLiveRoomTouchComponent

internal class TouchListener(
    private val component: AudienceLiveRoomTouchComponent,
    private val consumeTouch: Boolean
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // the handler is looked up lazily and may still be missing
        if (component.micConnect == null) {
            component.micConnect =
                (component.component as ComponentManager).get(RoomController::class.java)
        }
        // If no controller is found, the event is dropped. The listener still returns true, so
        // every touch is consumed.
        component.micConnect?.onTouch(event!!, consumeTouch)
        return true
    }
}
