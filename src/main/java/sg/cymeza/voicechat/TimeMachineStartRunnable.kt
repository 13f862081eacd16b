/*
 * Restarts the time machine's measurement. It sets type 2, records the elapsed-realtime start,
 * resumes the timer and schedules the owner's secondary runnable.
 */
package sg.cymeza.voicechat

import android.os.Looper
import android.os.SystemClock

class TimeMachineStartRunnable(@JvmField val owner: TimeMachine) : Runnable {

    override fun run() {
        val tm = owner
        val isMain = Looper.getMainLooper().thread == Thread.currentThread()
        LogFacade.info("FPSPugin.TimeMachine", "postDelayed next start runnable : 900000, isMain: $isMain")
        tm.type = 2
        tm.lastForegroundTime = SystemClock.elapsedRealtime()
        tm.timer?.resume()
        // 900000 ms is 15 minutes after this start, matching the number in the log line.
        MainHandler2.postDelayed(tm.secondaryRunnable, 900000L)
    }
}
