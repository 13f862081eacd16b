package sg.cymeza.voicechat

import android.app.Activity
import java.lang.ref.WeakReference

/** The live screens' view of the linkd connection: its state, connecting, and the screen it serves. */
object ConnectionManager {
    private var boundActivity: WeakReference<Activity>? = null

    /** Linkd state 2 is connected. */
    @JvmStatic
    fun isConnected(): Boolean = AppUtils3.linkdState == 2

    /** Connects linkd; the callback is told the outcome. */
    @JvmStatic
    fun addConnectCallback(callback: LoginResultListener) {
        AppUtils3.connect(callback)
    }

    /** Remembers the live screen that entered a room over this connection. */
    @JvmStatic
    fun bindActivity(activity: Activity?) {
        boundActivity = activity?.let { WeakReference(it) }
        LogFacade.info("ConnectionManager", "bindActivity $activity")
    }
}
