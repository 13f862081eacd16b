package sg.cymeza.voicechat

import android.os.SystemClock

/** One numbered step of the app's startup path (1 = chat list view created). */
class TraceStep(@JvmField val step: Int) {
    @JvmField
    val elapsedRealtime: Long = SystemClock.elapsedRealtime()
}

/** Records the startup steps with their time since boot, first time per step only. */
object StartupTrace {
    private val steps = LinkedHashMap<Int, TraceStep>()

    @JvmStatic
    fun record(step: TraceStep) {
        synchronized(steps) {
            if (steps.containsKey(step.step)) {
                return
            }
            steps[step.step] = step
        }
        YYLog.info("StartupTrace", "step ${step.step} @${step.elapsedRealtime}")
    }
}
