/*
 * Acts as a single function object whose behaviour is picked by kind. Each branch casts target and
 * the argument to the types it needs, so a mismatched pair throws ClassCastException.
 */
package sg.cymeza.voicechat

import android.content.res.TypedArray
import android.widget.TextView
import sg.dalvadex.live.personal.primary.view.PersonNewRelationItemView
import sg.dalvadex.live.personal.second.profileedit.component.ProfileHeightComponent
import sg.dalvadex.live.room.utils.EnterRoomProcess
import sg.dalvadex.live.room.utils.LogoutAction
import sg.dalvadex.live.room.utils.TransitionHooks
import sg.dalvadex.live.setting.blacklist.BlacklistViewModel

class LambdaDispatcher(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? = when (kind) {
        // Kind 0 sets the item's text from the first entry of the TypedArray.
        0 -> {
            val view = target as PersonNewRelationItemView
            val array = param as TypedArray
            (view.binding.ivItem as TextView).setText(array.getString(0))
            Unit
        }
        1 -> {
            val ref = param as String
            (target as ProfileHeightComponent).setHeightValue(ref)
            Unit
        }
        // Kind 2 installs a LogoutAction for the process as the hooks' transition hook.
        2 -> {
            val process = target as EnterRoomProcess
            val it = param as TransitionHooks
            val d1 = LogoutAction(process)
            it.onTransitionHook = d1
            Unit
        }
        else -> {
            // Any other kind returns true when the uid is not yet in the model's user info map;
            // the other branches return Unit.
            val model = target as BlacklistViewModel
            val uid = (param as Int)
            !model.userInfoMap.containsKey(uid)
        }
    }
}
