package sg.cymeza.voicechat

import android.content.Context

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
}
