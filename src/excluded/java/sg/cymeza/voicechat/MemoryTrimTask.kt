/*
 * Does one of two jobs by level: 0 has AnrDetector check process errors through the
 * ActivityManager unless ReflectionGuard shields that class; any other level updates configs, then
 * sets ConfigInitHelper.isInitialized.
 */
package sg.cymeza.voicechat

import android.app.ActivityManager
import android.content.Context

class MemoryTrimTask(val level: Int) : Runnable {
    override fun run() {
        if (level == 0) {
            if (!ReflectionGuard.isShielded(AnrDetector::class.java)) {
                try {
                    val am3 = AppContextProvider.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    AnrDetector.checkProcessErrors(am3)
                } catch (ignored: Exception) {
                } catch (t: Throwable) {
                    // Only throwables that are not Exceptions reach here; plain exceptions are
                    // dropped without a trace.
                    ReflectionGuard.recordCrash(t, AnrDetector::class.java)
                }
            }
        } else {
            ConfigInitHelper.updateConfigs()
            ConfigInitHelper.isInitialized = true
        }
    }
}
