package sg.cymeza.voicechat

import android.content.Context
import android.net.wifi.WifiManager

/** Keeps Wi-Fi awake at full performance during a call. */
class WifiLockManager(context: Context) {
    private val wifiLock: WifiManager.WifiLock? = try {
        val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        @Suppress("DEPRECATION")
        manager?.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "WifiLockManager")?.apply { setReferenceCounted(false) }
    } catch (e: Exception) {
        LogFacade.error("WifiLockManager", "createWifiLock failed", e)
        null
    }

    @Synchronized
    fun acquireWifiLock() {
        val lock = wifiLock ?: return
        if (!lock.isHeld) {
            lock.acquire()
        }
    }

    @Synchronized
    fun releaseWifiLock() {
        val lock = wifiLock ?: return
        if (lock.isHeld) {
            lock.release()
        }
    }
}
