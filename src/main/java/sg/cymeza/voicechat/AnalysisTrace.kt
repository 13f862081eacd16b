package sg.cymeza.voicechat

import android.os.SystemClock

/** Logs how long each step of a heap analysis took since the previous mark. */
object AnalysisTrace {
    private var lastMark = SystemClock.elapsedRealtime()

    @JvmStatic
    @Synchronized
    fun mark(step: String) {
        val now = SystemClock.elapsedRealtime()
        LogFacade.info("AnalysisTrace", "$step cost=${now - lastMark}ms")
        lastMark = now
    }
}
