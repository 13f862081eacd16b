/*
 * Ends a timing period: sets the machine's type to 1, records the elapsed realtime, pauses the
 * timer while in the foreground, and schedules the primary runnable to run again after 300000 ms.
 */
package sg.cymeza.voicechat

import android.os.Looper
import android.os.SystemClock

/**
 * TimeMachine 停止任务
 */
class TimeMachineStopTask(
    private val timeMachine: TimeMachine
) : Runnable {

    override fun run() {
        val isMain = Looper.getMainLooper().thread == Thread.currentThread()
        LogFacade.info("FPSPugin.TimeMachine", "postDelayed next stop runnable : 300000, isMain: $isMain")

        timeMachine.type = 1

        timeMachine.lastForegroundTime = SystemClock.elapsedRealtime()

        // 如果在前台，暂停定时器
        if (timeMachine.isForeground) {
            timeMachine.timer?.pause()
        }

        // 300000 毫秒后再次调度
        ThreadUtils2.postDelayed(timeMachine.primaryRunnable, 300000L)
    }
}
