/*
 * Forwards a multi-room mode change to the guest PK play view component.
 */
package sg.dalvadex.live.pk.guest

import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent

class PlayViewResumeCoroutine {
    suspend operator fun invoke(viewComponent: GuestPkViewComponent) {
        viewComponent.onMultiRoomModeChanged()
    }
}
