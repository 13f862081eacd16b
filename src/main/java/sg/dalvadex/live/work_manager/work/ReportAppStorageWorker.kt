/*
 * Queues a DelayedAction on the IO executor, asks the InstallReporter instance to schedule a
 * report, and marks the work successful straight away, without waiting for either to finish.
 */
package sg.dalvadex.live.work_manager.work

import android.content.Context
import androidx.work.WorkerParameters
import sg.cymeza.voicechat.DelayedAction
import sg.cymeza.voicechat.InstallReporter
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.collocation.workers.AbsVisibleStrategyWorker

class ReportAppStorageWorker(ctx: Context, params: WorkerParameters) :
    AbsVisibleStrategyWorker(ctx, params) {
    override fun getWorkName(): String {
        return "REPORT_APP_STORAGE"
    }

    override fun doStartWork() {
        YYLog.info("REPORT_APP_STORAGE", "startWork")
        AppExecutors.getInstance().execute(TaskType.IO, DelayedAction(3))
        InstallReporter.InstanceHolder.INSTANCE.scheduleReport(false)
        // Success is reported even though the queued IO task may not have run yet.
        onWorkSuccess()
    }
}
