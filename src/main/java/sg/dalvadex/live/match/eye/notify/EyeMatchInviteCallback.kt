/*
 * Handles eye-match invite pushes. onPush logs each message and sends type 1 to
 * EyeMatchNotifyManager.notifyStore through LiveDataPoster; any other type moves to the main
 * thread to open an EyeMatchNotifyDialog. showInviteDialog checks a chain of guards against the
 * current activity and against app-wide room, live, call and dialog state. At the first guard that
 * fails, it writes a log line and returns without showing anything.
 */
package sg.dalvadex.live.match.eye.notify

import androidx.fragment.app.FragmentActivity
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.LiveDataPoster
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainThreads
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.call.session.CallSessionManager
import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity
import sg.dalvadex.live.match.eye.proto.PSC_EyeMatchInvitePopup
import sg.dalvadex.live.room.RoomHelper

class EyeMatchInviteCallback : PushCallBack<PSC_EyeMatchInvitePopup>() {

    override fun onPush(res: PSC_EyeMatchInvitePopup) {
        val tag = EyeMatchNotifyManager.TAG
        AppLog.info(tag, "receive notify $res")
        // type is a Short on the wire, so it is widened before the compare. Only exactly 1 takes
        // the LiveData path; 0, 2 or a negative value all open the dialog.
        if (res.type.toInt() == 1) {
            LiveDataPoster.post(res, EyeMatchNotifyManager.notifyStore)
        } else {
            // Fragment transactions must run on the main thread, so the dialog path is posted
            // there rather than run inline.
            MainThreads.runOnMainThread {
                showInviteDialog(res)
            }
        }
    }

    private fun showInviteDialog(res: PSC_EyeMatchInvitePopup) {
        val tag = EyeMatchNotifyManager.TAG
        // The dialog is later shown under this same tag, so a second push that arrives while an
        // invite dialog is still up is dropped here.
        val fragActivity = AppContextHolder.currentActivity() as FragmentActivity?
        if (fragActivity != null && DialogFragmentUtils.isAnyDialogShowing(
                fragActivity.supportFragmentManager, tag
            )
        ) {
            AppLog.info(tag, "ignore cause is showing")
            return
        }
        val curAct = AppContextHolder.currentActivity()
        // All conditions must hold: a current activity and a visible activity, no valid room
        // session, no live owner or audience screen, no shake guide dialog, and no active call.
        val canShow =
            curAct != null && CompatBaseActivity.hasVisibleActivities() && !RoomHelper.getSessionState()
                    .isValid &&
                    LiveVideoOwnerActivity.currentInstance.get() == null &&
                    LiveVideoAudienceActivity.currentActivity.get() == null &&
                    !CoffeeMatchShakeGuideDialog.isShowing(curAct) && !CallSessionManager.stateMachine.isActive
        if (!canShow) {
            LogFacade.warn(tag, "can not show notify dialog")
            return
        }
        val hostActivity = AppContextHolder.currentActivity() as FragmentActivity?
        if (hostActivity == null) {
            LogFacade.warn(tag, "can not show notify dialog")
            return
        }
        val notifyDialog = EyeMatchNotifyDialog()
        notifyDialog.notifyData = res
        notifyDialog.show(hostActivity.supportFragmentManager, tag)
    }
}
