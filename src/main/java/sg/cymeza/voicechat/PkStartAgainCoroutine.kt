/*
 * Handles one tick of a start-again countdown for the guest PK view. A positive count shows the
 * button group with "Ns" text. It then passes the left cover's screen position and size to the
 * room view model as the clickable area. A count of zero or less hides the group and clears that
 * area one second later.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent
import sg.dalvadex.live.room.RoomHelper

class PkStartAgainCoroutine(val component: GuestPkViewComponent) {

    suspend fun handle(seconds: Int) {
        if (seconds > 0) {
            // Positive ticks do nothing outside a multi-live session with guest PK enabled.
            if (GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState()) && GuestPkHelperImpl.isEnabled()) {
                component.inflateLayout()
                val binding = component.binding
                // If the binding is still null after inflating, the tick changes nothing.
                if (binding != null) {
                    binding.statusText.setText("${seconds}s")
                    val group = binding.startPkAgainBtnGroup
                    ViewUtils2.show(group)
                    // getLocationOnScreen fills this with the cover's x and y, so a cover at (40,
                    // 300) gives [40, 300].
                    val location = IntArray(2)
                    val leftCover = binding.leftCover
                    leftCover.getLocationOnScreen(location)
                    component.roomViewModel.setStartBtnClickable(true, location, leftCover.width, leftCover.height)
                }
            }
        } else {
            component.binding?.startPkAgainBtnGroup?.let { ViewUtils2.hide(it) }
            // 1000 ms after the button is hidden its touch area is cleared.
            UiHandler.postDelayed(1000L, Runnable { component.roomViewModel.setStartBtnClickable(false, IntArray(0), 0, 0) })
        }
    }
}
