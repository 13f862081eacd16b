package sg.cymeza.voicechat

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

/** Starts listening to call state changes and passes them to [PhoneStateMonitor]. */
class PhoneStateListenerTask(private val monitor: PhoneStateMonitor) : Runnable {
    override fun run() {
        val context = AppContextHolder.getContext()
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val callback = monitor.TelephonyStateCallback()
                monitor.telephonyCallback = callback
                manager.registerTelephonyCallback(context.mainExecutor, callback)
            } else {
                Handler(Looper.getMainLooper()).post {
                    try {
                        manager.listen(object : PhoneStateListener() {
                            @Deprecated("Deprecated in Java")
                            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                                PhoneStateMonitor.notifyObservers(monitor, state, phoneNumber ?: "")
                            }
                        }, PhoneStateListener.LISTEN_CALL_STATE)
                    } catch (e: Exception) {
                        LogFacade.info("PhoneStateListener", "listen phone state throws exception")
                    }
                }
            }
        } catch (e: Exception) {
            LogFacade.info("PhoneStateListener", "listen phone state throws exception")
        }
    }
}
