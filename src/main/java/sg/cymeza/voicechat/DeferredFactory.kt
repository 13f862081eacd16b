/*
 * Runs one of several deferred actions, chosen by kind, and casts target to the type that action
 * expects, so a target of the wrong type for its kind throws ClassCastException. Kinds 0, 1, 3 and
 * 5 and the ItemWrapper fallback return a value: a call-state view-model factory, a title bar
 * binding, a pin type byte, the dialog's owner-init result, or a provided payload. The remaining
 * kinds only perform a side effect and return Unit. The same target is used again each time invoke
 * runs.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.RelativeLayout
import android.view.ViewStub
import sg.dalvadex.live.call.StartCallParam
import sg.dalvadex.live.call.com.CallStateViewModelFactory
import sg.dalvadex.live.home.component.HomeHeaderComponent
import sg.dalvadex.live.login.phone.fragment.LoginPhonePinCodeFragment
import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment
import sg.dalvadex.live.room.detail.RoomDetailDialog
import sg.dalvadex.live.svip.dialog.SvipExclusiveGiftDialog

class DeferredFactory(val target: Any, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val param = target as StartCallParam
                return CallStateViewModelFactory(param)
            }
            1 -> {
                val home = target as HomeHeaderComponent
                // The header may still be an uninflated ViewStub, and inflating it yields the real
                // view that gets bound. Otherwise requireNotNull throws IllegalArgumentException
                // when no view with that id exists.
                val root = home.viewBinding.root.findViewById<View>(R.id.homeHeader)
                val actual = if (root is ViewStub) {
                    val inflatedView = root.inflate()
                    inflatedView
                } else {
                    requireNotNull(root)
                }
                return HomeTitleBarBinding.bind(actual)
            }
            2 -> {
                val widget = target as DeferredInvokerTarget
                // When the widget is detached, this branch only logs, so the avatar width and user
                // info are applied only while the widget is attached.
                if (!widget.isAttachedToWindow) {
                    LogFacade.info(widget.logTag, "syncUserInfo ignore cause not attached 2")
                } else {
                    val binding = widget.binding
                    val lp = binding.avatarLayout.layoutParams as RelativeLayout.LayoutParams
                    val parentWidth = widget.layoutParams.width
                    val ratio = widget.avatarStyle
                    // Only the known avatar styles resize the avatar
                    var computedWidth: Int? = null
                    // For example, a parent width of 1000 px gives 560 px for style 1 and 580 px
                    // for style 2. Style 3 gives 450 px and also sets a 24 dp end margin. toInt
                    // truncates, so a width of 999 with style 1 gives 559.
                    if (ratio == 1) {
                        computedWidth = (parentWidth * 0.56).toInt()
                    } else if (ratio == 2) {
                        computedWidth = (parentWidth * 0.58).toInt()
                    } else if (ratio == 3) {
                        lp.marginEnd = DimenUtils.dpToPx(24)
                        computedWidth = (parentWidth * 0.45).toInt()
                    }
                    // Reassigning the layout params makes the view lay out again. Any other style
                    // leaves the avatar's width as it was.
                    if (computedWidth != null) {
                        lp.width = computedWidth
                        binding.avatarLayout.layoutParams = lp
                        LogUtils.appendAndLog(
                            StringBuilder("updateAvatarWidth parent=").append(parentWidth).append(",width="),
                            computedWidth,
                            widget.logTag
                        )
                    }
                    // User info is applied whether or not the width changed.
                    widget.applyUserInfo()
                }
                return Unit
            }
            3 -> {
                val fragment = target as LoginPhonePinCodeFragment
                // A missing arguments bundle and a missing key both give -1.
                val b = fragment.arguments?.getByte("pin_type", -1)
                return (b ?: (-1).toByte())
            }
            4 -> {
                val fragment = target as EyeMatchCaptureFragment
                fragment.updateConfirmState(true)
                return Unit
            }
            5 -> {
                val dialog = target as RoomDetailDialog
                return RoomDetailDialog.invokeOwnerInit(dialog)
            }
            6 -> {
                val runnable = target as Runnable
                MainHandler2.post(runnable)
                return Unit
            }
            7 -> {
                val dialog = target as SvipExclusiveGiftDialog
                dialog.dismiss()
                return Unit
            }
            else -> {
                // Any kind outside 0 to 7 posts a Runnable target to the main thread and otherwise
                // treats target as an ItemWrapper.
                if (target is Runnable) {
                    MainHandler2.post(target)
                    return Unit
                }
                // A target that is not a Runnable must be an ItemWrapper, and its provider's
                // result is the return value.
                val wrapper = target as ItemWrapper
                val payload = wrapper.provider.provide()
                return payload
            }
        }
    }
}
