package sg.cymeza.voicechat

import android.content.Context
import android.content.pm.PackageManager

/** When the app was first installed on this device. */
object InstallTimeUtils {
    /** The first install time in epoch milliseconds, or 0 when the package manager cannot tell. */
    @JvmStatic
    fun appInstallDateUntilNow(context: Context): Long {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            0L
        }
    }
}
