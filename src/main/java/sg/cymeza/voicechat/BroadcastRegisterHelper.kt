package sg.cymeza.voicechat

import android.content.Context
import android.content.IntentFilter
import android.os.Build

/** Decides which broadcasts are the app's own: those whose action starts with the package name. */
object BroadcastRegisterHelper {
    @Volatile
    private var packageName: String? = null

    @JvmStatic
    fun init(context: Context) {
        packageName = context.packageName
    }

    @JvmStatic
    fun isProtectedAction(action: String?): Boolean {
        val pkg = packageName ?: return false
        return action != null && action.startsWith("$pkg.")
    }

    /** Export decision for a receiver filter. */
    class ActionType(@JvmField val exported: Boolean)

    /** A filter is not exported only when every action it lists is the app's own. */
    @JvmStatic
    fun decideActionType(filter: IntentFilter?): ActionType {
        val count = filter?.countActions() ?: 0
        if (count == 0) return ActionType(true)
        for (i in 0 until count) {
            if (!isProtectedAction(filter!!.getAction(i))) return ActionType(true)
        }
        return ActionType(false)
    }

    /** From API 33 on, flags that carry neither export flag (2, 4) get the one decideActionType picks. */
    @JvmStatic
    fun adjustFlags(filter: IntentFilter?, flags: Int): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || flags and (Context.RECEIVER_EXPORTED or Context.RECEIVER_NOT_EXPORTED) != 0) return flags
        return flags or if (decideActionType(filter).exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
    }
}
