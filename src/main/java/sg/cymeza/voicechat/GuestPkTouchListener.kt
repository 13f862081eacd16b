/*
 * Handles touches on the guest PK view, but only during a multi-live session. ACTION_DOWN stores
 * the raw start point in positionPair.first. ACTION_UP stores the end point in positionPair.second
 * and counts as a tap only if both axes moved no more than the touch slop. A tap is routed by
 * which child view contains the raw point, and any other action is ignored.
 */
package sg.cymeza.voicechat

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.pk.guest.models.GuestPkViewModel
import sg.dalvadex.live.pk.guest.view.play.GuestPkTopContributorsDialog
import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent
import sg.dalvadex.live.room.RoomHelper

class GuestPkTouchListener(@JvmField val guestPkView: GuestPkViewComponent) : Function1<MotionEvent, Unit> {

    override fun invoke(event: MotionEvent) {
        if (GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState())) {
            val positionPair = guestPkView.positionPair
            val action = event.action
            // Only DOWN and UP are handled, so move and cancel events leave positionPair
            // unchanged.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    // Lets the parent intercept touches again once the finger lifts.
                    guestPkView.binding?.rootLayout?.requestDisallowInterceptTouchEvent(false)
                    positionPair.second[0] = event.rawX
                    positionPair.second[1] = event.rawY
                    // Horizontal travel since DOWN. Example: down at x=100 and up at x=112 with a
                    // slop of 16 gives 12, which still counts as a tap.
                    val deltaX = Math.abs(positionPair.first[0] - positionPair.second[0])
                    // Touch slop of the current activity, falling back to the default slop
                    val activityX = AppContext2.getCurrentActivity()
                    // Slop comes from the current activity's ViewConfiguration and falls back to
                    // the static default when no activity is available.
                    var touchBorderX: Int? = if (activityX != null) ViewConfiguration.get(activityX).scaledTouchSlop else null
                    if (touchBorderX == null) {
                        AppLog.error("CommonPK_CommonUtils", "get TOUCH_BORDER: should never go here!")
                        touchBorderX = ViewConfiguration.getTouchSlop()
                    }
                    // Travel equal to the slop still passes, and only a strictly larger distance
                    // cancels the tap.
                    if (!(deltaX > touchBorderX)) {
                        val deltaY = Math.abs(positionPair.first[1] - positionPair.second[1])
                        val activityY = AppContext2.getCurrentActivity()
                        var touchBorderY: Int? = if (activityY != null) ViewConfiguration.get(activityY).scaledTouchSlop else null
                        if (touchBorderY == null) {
                            AppLog.error("CommonPK_CommonUtils", "get TOUCH_BORDER: should never go here!")
                            touchBorderY = ViewConfiguration.getTouchSlop()
                        }
                        if (!(deltaY > touchBorderY)) {
                            val viewBinding = guestPkView.binding
                            if (viewBinding != null) {
                                val progressView = viewBinding.progressView
                                val rawX = event.rawX
                                val rawY = event.rawY
                                val startPkButton = progressView.binding.startPkBtn
                                // The start button is checked first. Tapping it while it is
                                // visible skips every other target.
                                if (startPkButton != null && startPkButton.visibility == View.VISIBLE &&
                                    ViewUtils2.isPointInView(startPkButton, rawX, rawY)
                                ) {
                                    val activity = ViewUtils2.findActivity(progressView)
                                    // The view model is looked up only when the activity is a
                                    // BaseActivity, and otherwise the start event is dropped.
                                    val guestPkViewModel = (if (activity is BaseActivity) {
                                        ViewModelHelper.getViewModel(activity as OwnerProvider, GuestPkViewModel::class.java, null)
                                    } else {
                                        null
                                    }) as GuestPkViewModel?
                                    guestPkViewModel?.sendEvent(GuestPkViewModel.SimpleEvent.BTN_CLICK_START_PK)
                                } else if (ViewUtils2.isPointInView(viewBinding.leftCover, rawX, rawY)) {
                                    // The play-again tap also reports room info as well as sending
                                    // the event.
                                    guestPkView.guestPkViewModel.sendEvent(GuestPkViewModel.SimpleEvent.BTN_CLICK_PLAY_AGAIN)
                                    RoomDetailReporter.reportRoomInfo("2", "9", "931")
                                } else {
                                    // The two top containers are checked independently, so a point
                                    // inside both would open both dialogs.
                                    if (ViewUtils2.isPointInView(viewBinding.topLeftContainer, rawX, rawY)) {
                                        guestPkView.getActivity()?.supportFragmentManager?.let {
                                            GuestPkTopContributorsDialog.DialogLauncher.show(it, 1)
                                        }
                                    }
                                    if (ViewUtils2.isPointInView(viewBinding.topRightContainer, rawX, rawY)) {
                                        guestPkView.getActivity()?.supportFragmentManager?.let {
                                            GuestPkTopContributorsDialog.DialogLauncher.show(it, 2)
                                        }
                                    }
                                    // checkBlocked runs only after the point is already inside the
                                    // highlight button, because of the && short-circuit.
                                    if (ViewUtils2.isPointInView(viewBinding.bottomMsgHighlightBtn, rawX, rawY) &&
                                        !VisitorModeUtils.checkBlocked("guestPkBottomMsgHighlightBtn")
                                    ) {
                                        // The gift tab host is refreshed only when the view's
                                        // activity is a LiveVideoBaseActivity.
                                        val liveVideoBaseActivity = guestPkView.getActivity() as? LiveVideoBaseActivity
                                        if (liveVideoBaseActivity != null) {
                                            val component = liveVideoBaseActivity.component
                                            GiftTabs.resolveTabHost(component)?.refresh()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // The DOWN position is the reference that UP measures travel against.
                positionPair.first[0] = event.rawX
                positionPair.first[1] = event.rawY
            }
        }
    }
}
