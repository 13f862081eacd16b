package sg.cymeza.voicechat

import android.view.View
import android.view.ViewStub
import sg.dalvadex.live.call.StartCallParam
import sg.dalvadex.live.call.com.CallStateViewModelFactory
import sg.dalvadex.live.home.component.HomeHeaderComponent
import sg.dalvadex.live.login.phone.fragment.LoginPhonePinCodeFragment
import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment
import sg.dalvadex.live.room.detail.RoomDetailDialog

/**
 * Runs one deferred action chosen by kind; target must be the type that kind casts it to,
 * otherwise invoke throws ClassCastException.
 */
class DeferredFactory(val target: Any, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val param = target as StartCallParam
                return CallStateViewModelFactory(param)
            }
            1 -> {
                val home = target as HomeHeaderComponent
                val root = home.viewBinding.root.findViewById<View>(R.id.homeHeader)
                // The header may still be an uninflated ViewStub; inflating it swaps the stub for
                // the real view, and the binding is built on that view.
                val actual = if (root is ViewStub) {
                    val inflatedView = root.inflate()
                    inflatedView
                } else {
                    // Throws IllegalArgumentException if the root holds no view with id
                    // homeHeader.
                    requireNotNull(root)
                }
                return HomeTitleBarBinding.bind(actual)
            }
            3 -> {
                val fragment = target as LoginPhonePinCodeFragment
                // A missing arguments bundle or a missing key both give -1 as a Byte.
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
            else -> {
                // Any kind other than 0, 1, 3, 4 and 5 posts target, a Runnable, to the main
                // thread; it runs later, not inside invoke.
                val runnable = target as Runnable
                MainHandler2.post(runnable)
                return Unit
            }
        }
    }
}
