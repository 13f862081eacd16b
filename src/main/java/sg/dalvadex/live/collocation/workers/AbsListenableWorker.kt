/*
 * Base for WorkManager workers that finish through a future instead of a return value. startWork
 * creates a fresh SettableFuture, runs doWork on the background executor and returns the future at
 * once. The subclass later calls onWorkSuccess or onWorkFailed; both log, update the launch count
 * under getWorkName and complete the future.
 */
package sg.dalvadex.live.collocation.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.AppWorkManager
import sg.cymeza.voicechat.ReportRunnable
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

/**
 * workmanager异步调用的基类
 */
abstract class AbsListenableWorker(ctx: Context, params: WorkerParameters) :
    ListenableWorker(ctx, params) {
    /**
     * Set anew by each startWork; reading it before then throws, since it is lateinit.
     */
    lateinit var mFuture: SettableFuture<ListenableWorker.Result>

    final override fun startWork(): ListenableFuture<ListenableWorker.Result> {
        mFuture = SettableFuture.create()
        backgroundExecutor.execute { doWork() }
        return mFuture
    }

    abstract fun getWorkName(): String
    abstract fun doWork()

    fun onWorkFailed() {
        AppLog.warn(getWorkName(), "startWork onWorkFailed")
        AppWorkManager.Starter.updateLaunchCount(getWorkName(), false)
        mFuture.set(ListenableWorker.Result.failure())
    }

    fun onWorkSuccess() {
        AppLog.info(getWorkName(), "startWork onWorkSuccess")
        AppWorkManager.Starter.updateLaunchCount(getWorkName(), true)
        mFuture.set(ListenableWorker.Result.success())
        // Queued 100 ms after the future is set, so the report does not hold back the result.
        AppExecutors.getInstance().postDelayed(
            TaskType.BACKGROUND,
            100L,
            ReportRunnable(
                4,
                "work_manager",
                getWorkName()
            )
        )
    }
}
