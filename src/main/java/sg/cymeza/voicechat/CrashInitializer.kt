package sg.cymeza.voicechat

import android.content.Context
import android.util.Log

/** Installs, once per process, an uncaught-exception handler that logs the crash and then hands it on. */
object CrashInitializer {
    @Volatile
    private var installed = false

    @JvmStatic
    fun init(context: Context) {
        synchronized(this) {
            if (installed) {
                return
            }
            installed = true
        }
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // MyApplication passes itself before its base context is attached and its startup tasks may crash before then,
        // so the handler reads nothing from the context.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            Log.e("CrashInitializer", "uncaught in " + thread.name, e)
            previous?.uncaughtException(thread, e)
        }
    }
}
