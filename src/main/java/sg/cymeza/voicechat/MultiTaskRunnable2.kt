package sg.cymeza.voicechat

import android.app.job.JobParameters
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent

/**
 * Runs one of several unrelated jobs picked by taskType; the types of payload and argument depend
 * on taskType, and a cast fails if they don't match. Any value other than 5 falls through to
 * the live component update at the end.
 */
class MultiTaskRunnable2(val taskType: Int, val payload: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (taskType) {
            5 -> {
                val taskRunnable = payload as JobInfoSchedulerService
                val jobParams = argument as JobParameters
                // false: the job is not rescheduled.
                taskRunnable.jobFinished(jobParams, false)
                return
            }
        }

        val liveComponent = payload as LiveRoomUIComponent
        val source = argument as String
        liveComponent.scheduleSurfaceLayoutUpdate(source)
    }
}
