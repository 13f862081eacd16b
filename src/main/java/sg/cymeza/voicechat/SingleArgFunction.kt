/*
 * Applies one of four single-argument actions, chosen by mode, to an argument whose type the mode
 * fixes. The argument is a prop bean, a toast message, a settings object or a set of transition
 * hooks. Mode 0 returns the string "0" for any bean, and mode 2 returns the setting's
 * enableFirstFrameOptV1Loading result. The other modes return Unit.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.dalvadex.live.gift.props.PropInfoBean
import sg.dalvadex.live.room.LiveLibSettings
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.FinishOnEnterHandler
import sg.dalvadex.live.room.utils.TransitionHooks

class SingleArgFunction(
    private val mode: Int,
) : (Any) -> Any {
    override fun invoke(obj: Any): Any {
        when (mode) {
            0 -> {
                val propInfoBean = obj as PropInfoBean
                return "0"
            }

            1 -> {
                // The argument must be a String, and it is shown as a short toast.
                ToastUtils.showToast(Toast.LENGTH_SHORT, obj as String)
                return Unit
            }

            2 -> {
                val liveLibSettings = obj as LiveLibSettings
                return liveLibSettings.enableFirstFrameOptV1Loading()
            }

            else -> {
                // Every mode other than 0, 1 and 2 lands here. Each call installs a new
                // FinishOnEnterHandler, replacing whatever hook was set before.
                val hooks = obj as TransitionHooks
                val handler = FinishOnEnterHandler()
                hooks.onTransitionHook = handler
                return Unit
            }
        }
    }
}
