/*
 * Runs one of eight actions selected by kind against a target whose type depends on that kind, so
 * it can be used as a no-argument function. Each branch casts target first, so pairing a kind with
 * the wrong target type throws ClassCastException. Kinds 1, 5 and 6 return a value, and the other
 * branches return Unit.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.home.component.HomeHeaderComponent
import sg.dalvadex.live.home.tabfun.report.HomeBottomTabReporter
import sg.dalvadex.live.information.dialog.GenderSelectDialog
import sg.dalvadex.live.match.lbs.LbsMatchSettingDialog
import sg.dalvadex.live.personal.third.setting.PersonalSettingActivity
import sg.dalvadex.live.protocol.payment.GiveGiftNotificationV3
import sg.dalvadex.live.sign.DailyCheckInSucceedDialog
import sg.dalvadex.live.widget.picker.dialog.HeightDialog

class ActionInvoker2(
    val target: Any?,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // Kinds 0 to 6 each have their own branch. Every other value, whether negative or above 6,
        // goes to the else branch, so target must then be a MediaSdkProxy.
        when (kind) {
            0 -> {
                val headerComp = target as HomeHeaderComponent
                HomeBottomTabReporter.report("1", "7")
                val bundle = Bundle()
                // The header's own-room entry: the room to open is the current user's.
                bundle.putInt("extra_live_video_owner_info", UserInfoHelper.SafeUserInfo.getUidOrZero())
                startLiveViewerOrOwnerActivity2(headerComp.getActivity(), bundle, 0)
                return Unit
            }
            1 -> {
                val dialog = target as GenderSelectDialog
                // The user info the dialog was opened with; null without arguments or the key.
                return dialog.arguments?.getParcelable<UserInfoStruct>("user_info")
            }
            2 -> {
                val notification = target as GiveGiftNotificationV3
                // Each listener currently held in ListenerDispatcher2.listeners receives the same
                // notification object, in iteration order.
                for (listener in ListenerDispatcher2.listeners) {
                    listener.onGiftNotified(notification)
                }
                return Unit
            }
            3 -> {
                val dialog = target as LbsMatchSettingDialog
                dialog.dismiss()
                return Unit
            }
            4 -> {
                val activity = target as PersonalSettingActivity
                val hv = ServiceRegistry2.getService(FrameBuffer::class.java)
                // When the registry has no FrameBuffer service, the activity is not registered as
                // a callback and the branch still returns Unit.
                if (hv != null) {
                    hv.setCallback(activity)
                }
                return Unit
            }
            5 -> {
                val dialog = target as DailyCheckInSucceedDialog
                return DailyCheckInSucceedDialog.reportAndDismissFromRoot(dialog)
            }
            6 -> {
                val dialog = target as HeightDialog
                return HeightDialog.onSwitchTo1Requested(dialog)
            }
            else -> {
                val proxy = target as MediaSdkProxy
                proxy.pause()
                return Unit
            }
        }
    }
}
