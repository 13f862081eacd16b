/*
 * Refreshes the guest PK view when the room is a multi-live session and guest PK is enabled. It
 * inflates the layout and hides the center area. If PK has started, it hides the score text and
 * schedules a start-button update; otherwise it shows the score text. Nothing changes if the
 * binding is still null after inflation.
 */
package sg.cymeza.voicechat

import androidx.appcompat.widget.AppCompatTextView
import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent
import sg.dalvadex.live.room.RoomHelper

class GuestPkStatusUpdate(private val pkView: GuestPkViewComponent) {
    suspend fun update() {
        val viewComponent = GuestPkViewComponent.commonCenterSize
        val sessionState = RoomHelper.getSessionState()
        if (GuestPkHelper.isMultiLiveSession(sessionState) && GuestPkHelperImpl.isEnabled()) {
            GuestPkViewComponent.inflateLayout(pkView)
            if (pkView.binding != null) {
                pkView.setCenterLayoutVisible(false)
                val pkStatus = PkRoomStatusAccess.getCurrentPkStatus().isStarted()
                if (pkStatus) {
                    val appCompatTextView: AppCompatTextView? = pkView.binding?.scoreText
                    if (appCompatTextView != null) {
                        FragmentUtils.hideView(appCompatTextView)
                    }
                    val startPkButton = pkView.binding?.progressView?.updateStartPkButton(true)
                    val view = startPkButton
                    if (view != null) {
                        val x = pkView
                        // View.post queues the runnable on the UI thread to run after the current
                        // work, once the button has been updated.
                        view.post(StartPkButtonRunnable(view, x))
                    }
                } else {
                    val appCompatTextView: AppCompatTextView? = pkView.binding?.scoreText
                    if (appCompatTextView != null) {
                        FragmentUtils.showView(appCompatTextView)
                    }
                }
            }
        }
    }
}
