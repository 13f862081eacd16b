package sg.cymeza.voicechat

import android.os.SystemClock

/** Runs each call of a wrapped media session under a label and logs the calls that take too long. */
abstract class StatProfilingController {

    fun profile(label: String, action: () -> Any?): Any? {
        val start = SystemClock.elapsedRealtime()
        try {
            return action()
        } finally {
            val cost = SystemClock.elapsedRealtime() - start
            if (cost >= SLOW_CALL_MS) {
                LogFacade.warn(TAG, "$label took ${cost}ms")
            }
        }
    }

    companion object {
        const val TAG = "MediaSdkProfile"
        const val SLOW_CALL_MS = 100L
    }
}
