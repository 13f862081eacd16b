package sg.cymeza.voicechat

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.net.NetworkInterface
import java.util.UUID

/** Device identifiers and facts: ids, MAC address, IMEI, memory and emulator detection. */
object DeviceUtils {
    private const val PREFS = "device_utils"
    private const val KEY_BACKUP_ID = "backup_device_id"

    @JvmStatic
    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /** A random id made once and kept in the app's preferences. */
    @JvmStatic
    fun getBackupDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        synchronized(this) {
            prefs.getString(KEY_BACKUP_ID, null)?.let { return it }
            val id = UUID.randomUUID().toString()
            prefs.edit().putString(KEY_BACKUP_ID, id).apply()
            return id
        }
    }

    /** The wlan0 hardware address, or null where the platform hides it. */
    @JvmStatic
    fun getMacAddress(context: Context): String? {
        val wlan = NetworkInterface.getNetworkInterfaces()?.toList()?.firstOrNull { it.name.equals("wlan0", true) } ?: return null
        val bytes = wlan.hardwareAddress ?: return null
        return bytes.joinToString(":") { String.format("%02X", it) }
    }

    /** Null from API 29, where apps may no longer read it, or without the phone permission. */
    @SuppressLint("HardwareIds", "MissingPermission")
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getIMEI(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null
        }
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return null
        return try {
            tm.deviceId
        } catch (e: SecurityException) {
            null
        }
    }

    @JvmStatic
    fun getTotalMemoryMb(): Long {
        val am = AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return info.totalMem / (1024 * 1024)
    }

    @JvmStatic
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") ||
            Build.PRODUCT.contains("sdk")
}
