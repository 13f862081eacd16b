/*
 * Packs several unrelated one-argument callbacks into one Function1 class. The caseId fixed at
 * construction chooses the branch, and the branch decides how target and the argument are cast.
 * Passing objects of the wrong type for a branch throws ClassCastException. Cases 0 to 5 each have
 * their own action, and any other id falls to the notification-permission branch. Every branch
 * returns Unit except case 3, which returns whatever invokeCoverChoose returns.
 */
package sg.cymeza.voicechat

import android.content.res.TypedArray
import kotlin.Unit
import sg.dalvadex.live.match.eye.setting.EyeMatchAvatarFragment
import sg.dalvadex.live.match.eye.view.EyeMatchAvatarView
import sg.dalvadex.live.personal.primary.view.PersonRelationItemView
import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance
import sg.dalvadex.live.room.detail.RoomDetailDialog
import sg.dalvadex.live.room.utils.EnterRoomProcess
import sg.dalvadex.live.room.utils.LoginEnterAction
import sg.dalvadex.live.room.utils.TransitionHooks

class MultiActionCallback(private val target: Any, private val caseId:Int): Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(caseId) {
            0 -> {
                // Case 0 pushes the integer argument into the view model's statusCode through
                // BaseViewModel.emitValue.
                BaseViewModel.emitValue((target as JoinErrorViewModel).statusCode, p1 as Int)
                return Unit
            }
            1-> {
                val index = (p1 as Int)
                val view = target as EyeMatchAvatarFragment
                val castToBinding = view.binding
                val eyeMatchAvatarView = castToBinding.avatarView as EyeMatchAvatarView
                // index must lie within femaleAvatarIds, or the lookup throws.
                val pair = (view.avatarViewModel.femaleAvatarIds[index])
                // Only the first element of the avatar pair is used, as the image resource id.
                eyeMatchAvatarView.binding.ivAvatar.setImageResource(pair.first)
                return Unit
            }
            2 -> {
                val view = target as PersonRelationItemView
                val array = p1 as TypedArray
                // Case 2 shows the TypedArray's attribute at index 0, which may be null if it is
                // unset.
                view.binding.itemPersonType.setText(array.getString(0))
                return Unit
            }
            3 -> return RoomDetailDialog.invokeCoverChoose(target as RoomDetailDialog, p1 as Boolean)
            4 -> {
                val enterance = (p1 as ActCenterEnterance)
                (target as ActCenterCarouselView).viewModelLazy.value?.onActEntry(enterance)
                return Unit
            }
            5-> {
                val process = target as EnterRoomProcess
                val hooks = p1 as TransitionHooks
                // Overwrites any transition hook already set on the hooks.
                hooks.onTransitionHook = LoginEnterAction(process)
                return Unit
            }
            else -> {
                // The else branch expects target to be a (Boolean) -> Unit and the argument to be
                // a PermissionState; it logs both flags and forwards only granted.
                val callback = target as Function1<Boolean, Unit>

                val state = p1 as PermissionState
                YYLog.info("NotificationHelper", "allowNotification granted=${state.granted} rationale=${state.shouldShowRationale}")
                callback.invoke(state.granted)
                return Unit
            }
        }
    }

}
