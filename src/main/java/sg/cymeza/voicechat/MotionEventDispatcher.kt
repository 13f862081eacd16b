package sg.cymeza.voicechat

import android.view.MotionEvent

/**
 * Calls are accepted and ignored; neither listener nor event is touched.
 */
object MotionEventDispatcher {
    // The event is not handled here
    @JvmStatic
    fun dispatch(
        byListener: TouchDispatchListener,
        event: MotionEvent
    ) {
    }
}
