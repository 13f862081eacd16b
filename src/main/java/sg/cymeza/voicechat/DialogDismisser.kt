package sg.cymeza.voicechat

import android.util.SparseArray

import androidx.core.app.CompatDialogFragment

import sg.dalvadex.live.component.bus.ComponentBusEvent

/**
 * Dismisses the dialog when the live end view shows, and on room mode or room init
 * events only if [dismissWhen] is set.
 */
class DialogDismisser(
    val fragment: CompatDialogFragment,
    val dismissWhen: Boolean
) : Function2<Marker11, SparseArray<*>?, Unit> {
    override fun invoke(busEvent: Marker11, data: SparseArray<*>?) {
        // Any other event is ignored, and the data array is never read.
        if (busEvent === ComponentBusEvent.EVENT_ROOM_ONLINE_OFFLINE_MODE_CHANGED || busEvent === ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED || busEvent === ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
            if (this.dismissWhen) {
                this.fragment.dismiss()
            }
        } else if (busEvent === ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW) {
            // This branch dismisses unconditionally, unlike the mode and init events above.
            this.fragment.dismiss()
        }
    }
}
