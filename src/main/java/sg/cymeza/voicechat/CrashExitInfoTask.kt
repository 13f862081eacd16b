/*
 * Clears the stored crash exit info preference, then logs the process's recent exit reasons and
 * whether low-memory kill reports are supported. The logging runs only on Android 11 and later,
 * and any error during it is silently swallowed.
 */
package sg.cymeza.voicechat

import android.app.ActivityManager
import android.content.Context
import android.os.Build

internal object CrashExitInfoTask : Runnable {
    override fun run() {
        CrashPlugin.CrashPluginHelper.config
        // commit() writes synchronously, so the empty value is stored before the exit-reason
        // lookup starts.
        AppPrefs.sharedPreferences().edit().putString("crash_exit_info_json", "").commit()
        try {
            // ActivityManager.isLowMemoryKillReportSupported exists only from API 30, hence the
            // version gate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val am = AppContext2.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val exitList = ProcessExitReasons2.getExitReasons(am, AppInfo2.getPackageName())
                LogFacade.info(
                    "CrashExitInfoSource",
                    "isLowMemoryKillReportSupported: ${ActivityManager.isLowMemoryKillReportSupported()}, last exit reason: ${
                        ListUtils.joinToString(
                            exitList
                        )
                    }"
                )
            }
        } catch (e: Throwable) {
        }
    }
}
