package sg.cymeza.voicechat

import android.os.DeadObjectException
import android.os.DeadSystemException

/** Recognises crashes caused by the system server dying rather than by the app. */
object CrashFilter {
    @JvmStatic
    fun isDeadSystem(e: Throwable?): Boolean {
        var cause = e
        var depth = 0
        while (cause != null && depth < 16) {
            if (cause is DeadSystemException || cause is DeadObjectException) {
                return true
            }
            cause = cause.cause
            depth++
        }
        return false
    }

    @JvmStatic
    fun shouldIgnore(e: Throwable?): Boolean = isDeadSystem(e)
}
