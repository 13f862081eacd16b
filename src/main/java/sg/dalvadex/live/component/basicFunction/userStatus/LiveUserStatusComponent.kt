/*
 * Works out whether the user is present in the live room and pushes that state into the room
 * session, the session state, the active room's ongoing flag and the owner stat tracker. Presence
 * holds only when there is no phone call and either the page is resumed or a voice-room float
 * window is active. While absent, an interrupt dialog is shown; on return, a short resumed notice
 * replaces it through tryResumeFromInterruptToast, which retries every 2000 ms while the active
 * room reports not visible. The component registers as MatchDialogView on attach and cancels its
 * retry task on detach.
 */
package sg.dalvadex.live.component.basicFunction.userStatus

import android.os.SystemClock
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.FloatWindowUtils
import sg.cymeza.voicechat.ForegroundServiceController
import sg.cymeza.voicechat.LiveFloatWindowManager
import sg.cymeza.voicechat.LiveLog
import sg.cymeza.voicechat.LiveOwnerListener
import sg.cymeza.voicechat.MatchDialogView
import sg.cymeza.voicechat.PhoneStateMonitor
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.TextListener
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.DialogBuilder
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.stat.OwnerStatTracker

/**
 * User status manager
 */
class LiveUserStatusComponent(help: ComponentHelp<*>) : BaseMvvmComponent(help), MatchDialogView {

    /**
     * Removing the callback first means each call leaves at most one retry of this task pending.
     * When there is no active room, the check below is false and the method goes on to the dialog
     * step.
     */
    fun tryResumeFromInterruptToast() {
        ThreadUtils2.removeCallbacks(interruptToastTask)
        val rec: ForegroundServiceController? = RoomAccessor.getActiveRoom()
        if (rec?.isVisible() == false) {
            LiveLog.info(logTag, "tryResumeFromInterruptToast fail, audio record is not running")
            ThreadUtils2.postDelayed(interruptToastTask, 2000L)
            return
        }
        // The notice is shown only while an interrupt dialog with this tag is up. createDialog
        // dismisses that dialog before the notice is shown under the same tag.
        if (DialogFragmentUtils.isDialogShowing(
                view.getFragmentManager(),
                DIALOG_TAG_INTERRUPT_DIALOG
            )
        ) {
            val msg = view.getActivity().getString(R.string.a_s)
            val dialog: IBaseDialog = createDialog(msg, true)
            dialog.show(view.getFragmentManager(), DIALOG_TAG_INTERRUPT_DIALOG)
            // The resumed notice closes itself 2000 ms after it is shown.
            ThreadUtils2.postDelayed(Runnable { dialog.dismiss() }, 2000L)
        }
    }

    /**
     * A single shared instance lets removeCallbacks in this method, detachParams and createDialog
     * cancel the delayed retry posted above.
     */
    @JvmField
    val interruptToastTask = Runnable { tryResumeFromInterruptToast() }

    override fun attachParams(serviceRegistry: ServiceRegistry) {
        super.attachParams(serviceRegistry)
        serviceRegistry.register(MatchDialogView::class.java, this)
    }

    override fun detachParams(serviceRegistry: ServiceRegistry) {
        // Cancelling before unregistering stops a pending retry from showing a dialog after
        // detach.
        ThreadUtils2.removeCallbacks(interruptToastTask)
        serviceRegistry.remove(MatchDialogView::class.java)
        super.detachParams(serviceRegistry)
    }

    /** Updates the audience page's status on pause and resume (MatchDialogView's dismissDialog). */
    override fun dismissDialog() {
        val resumed: Boolean = view.isResumed()
        LiveLog.info(logTag, "updateAudiencePageStatus resumed:$resumed")
        // While the status is locked nothing changes. Otherwise, for example, resumed=true gives
        // setUserActive(true) and setOngoing(false).
        if (!RoomAccessor.getRoomController().isStatusLocked()) {
            RoomHelper.getSession().setUserActive(resumed)
            val rec: ForegroundServiceController? = RoomAccessor.getActiveRoom()
            rec?.setOngoing(!resumed)
        }
    }

    override fun showMessage(reason: String) {
        val phoneCalling = !PhoneStateMonitor.instance.idle
        val isInLiveOrViewShow: Boolean = view.isResumed() || FloatWindowUtils.isInVoiceRoom()
        // Example: with the page resumed but a call ongoing, absent is true. With no call and
        // neither resumed nor in a voice room, absent is also true.
        val absent: Boolean = phoneCalling || !isInLiveOrViewShow
        LiveLog.info(
            logTag,
            "updateOwnerStatus, absent:" + absent + ", isInResumed:" + isInLiveOrViewShow
                    + ", isInPhoneCall:" + phoneCalling + ", from:" + reason
        )
        // Read before the update so the check further down can tell a real transition from a
        // repeat.
        val preAbsent: Boolean = RoomHelper.getSessionState().isLiveBroadcasterAbsent()

        RoomHelper.getSession().setUserActive(!absent)
        // While multiple broadcasters are in the float window, the stored absent flag is left as
        // it was, and the owner-absent callback below is skipped.
        if (!LiveFloatWindowManager.isMultiBroadcasterInFloatWindow) {
            RoomHelper.getSessionState().setLiveBroadcasterAbsent(absent)
        }

        RoomHelper.getSession().syncOwnerStatus()
        if (!absent) {
            val activity = view.getActivity()
            // Only an owner activity whose countdown has finished passes true. Every other
            // activity passes false.
            val isCountDown =
                activity is LiveVideoOwnerActivity && activity.isCountDownFinished

            val ownerListener = (component as ServiceRegistry).get(
                LiveOwnerListener::class.java
            )
            ownerListener?.onOwnerPresent(isCountDown)

            tryResumeFromInterruptToast()
        } else {
            if (!LiveFloatWindowManager.isMultiBroadcasterInFloatWindow) {
                val ownerListener = (component as ServiceRegistry).get(
                    LiveOwnerListener::class.java
                )
                ownerListener?.onOwnerAbsent()
            }

            // The interrupt dialog is shown only on a resumed page. Passing false makes it ignore
            // outside touches, though it stays cancelable.
            if (view.isResumed()) {
                val msg = view.getActivity().getString(R.string.a_x)
                val dialog: CommonDialog = createDialog(msg, false)
                dialog.show(view.getFragmentManager(), DIALOG_TAG_INTERRUPT_DIALOG)
            }
        }

        // Stats change only on a transition. For example, false→true increments absentCount and
        // stamps the start with uptimeMillis, while true→false calls endAbsent.
        if (preAbsent != absent) {
            RoomHelper.getSession().onOwnerAbsentChanged()
            RoomHelper.getSessionState().getRoomMode()
            if (absent) {
                val tracker = OwnerStatTracker.getInstance(OwnerStatTracker.handlerClass)
                tracker.absentCount++
                tracker.absentStartMillis = SystemClock.uptimeMillis()
            } else {
                OwnerStatTracker.getInstance(OwnerStatTracker.handlerClass).endAbsent()
            }
            // The text listener is notified only in normal, non-theme live.
            if (RoomHelper.getSessionState().isNormalLive() && !RoomHelper.getSessionState()
                    .isThemeLive()
            ) {
                (component as ServiceRegistry).get(
                    TextListener::class.java
                )?.onMessage("updateOwnerStatus")
            }
        } else {
            LiveLog.info(logTag, "ignore duplicate absent change:$absent")
        }
        // The ongoing flag is set on every call, including duplicates, and is true while absent.
        val rec: ForegroundServiceController? = RoomAccessor.getActiveRoom()
        rec?.setOngoing(absent)
    }

    /**
     * Returns true when the user is absent, using the same rule as showMessage. It updates only
     * the session's active flag and the ongoing flag, and leaves the absent flag, dialogs and
     * stats untouched.
     */
    override fun isActive(): Boolean {
        val phoneCalling = !PhoneStateMonitor.instance.idle
        val isInLiveOrViewShow: Boolean = view.isResumed() || FloatWindowUtils.isInVoiceRoom()
        val absent: Boolean = !isInLiveOrViewShow || phoneCalling
        LiveLog.info(
            logTag,
            "updateOnMicLinkUserStatus, absent:" + absent
                    + ",activity:" + view.isRunning() + ",isInPhoneCall:" + phoneCalling
        )
        RoomHelper.getSession().setUserActive(!absent)

        val rec: ForegroundServiceController? = RoomAccessor.getActiveRoom()
        rec?.setOngoing(absent)
        return absent
    }

    /**
     * Clears any pending retry and any dialog with the interrupt tag, so the caller's show under
     * that tag does not stack dialogs. The window!! throws if the built dialog has no window.
     */
    override fun createDialog(msg: String, touchCancelable: Boolean): CommonDialog {
        ThreadUtils2.removeCallbacks(interruptToastTask)
        DialogFragmentUtils.dismissDialogs(view.getFragmentManager(), DIALOG_TAG_INTERRUPT_DIALOG)
        val builder = DialogBuilder(view.getActivity(), logTag)
        builder.cancelable = true
        builder.canceledOnTouchOutside = touchCancelable
        val commonDialog: CommonDialog = builder.build()
        commonDialog.dialog.window!!.setBackgroundDrawableResource(R.color.a4y)
        return commonDialog
    }

    companion object {
        private const val DIALOG_TAG_INTERRUPT_DIALOG = "dialog_tag_interrupt_dialog"

        @JvmField
        val logTag: String =
            LiveTag.buildKeyedPath("userStatus", LiveTag.Category.MODULE, "LiveBizBase")
    }
}
