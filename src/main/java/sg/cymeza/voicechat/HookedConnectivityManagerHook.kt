package sg.cymeza.voicechat

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

/**
 * Binds the process-wide ConnectivityManager to the application context before any activity asks
 * for it, so that it never holds an activity context.
 */
object HookedConnectivityManagerHook {
    @JvmField
    val registeredHooks = ArrayList<String>()

    @JvmStatic
    fun getHookedConnectivityManager(): Boolean {
        val manager = AppContextHolder.getContext().applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (manager == null) {
            Log.w("ConnectivityManagerHook", "no ConnectivityManager")
            return false
        }
        synchronized(registeredHooks) {
            if (!registeredHooks.contains("ConnectivityManager")) {
                registeredHooks.add("ConnectivityManager")
            }
        }
        return true
    }
}
