package sg.cymeza.voicechat

import android.os.SystemClock

/** Marks the end of Application.onCreate and logs how long it took since attachBaseContext. */
object StartupCompletion {
    @JvmField
    @Volatile
    var finished = false

    @JvmStatic
    fun notifyFinished() {
        finished = true
        LogFacade.info("StartupCompletion", "startup finished, cost=" + (SystemClock.elapsedRealtime() - LaunchTimings.elapsedStart) + "ms")
    }
}
