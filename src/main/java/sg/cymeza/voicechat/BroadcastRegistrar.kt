package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Handler

/** Registers broadcast receivers on the application context; unregistering one that is not registered is only logged. */
object BroadcastRegistrar {
    @JvmStatic
    var receiver: BroadcastReceiver? = null

    @JvmStatic
    fun registerLegacy(receiver: BroadcastReceiver, filter: IntentFilter, permission: String?, scheduler: Handler?) {
        try {
            AppContext2.getContext().registerReceiver(receiver, filter, permission, scheduler)
        } catch (e: Exception) {
            LogFacade.error("BroadcastRegistrar", "registerReceiver failed", e)
        }
    }

    @JvmStatic
    fun unregister(receiver: BroadcastReceiver) {
        try {
            AppContext2.getContext().unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            LogFacade.warn("BroadcastRegistrar", "unregisterReceiver: ${e.message}")
        }
    }
}
