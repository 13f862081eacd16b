/*
 * Forwards doWork to doStartWork, where subclasses do their job and then call onWorkSuccess or
 * onWorkFailed.
 */
package sg.dalvadex.live.collocation.workers

import android.content.Context
import androidx.work.WorkerParameters

/**
 * 按启动策略（如app可见时）执行任务的基类，
 * 具体工作在 doStartWork 中实现
 */
abstract class AbsStartupStrategyWorker(ctx: Context, params: WorkerParameters) :
    AbsListenableWorker(ctx, params) {
    override fun doWork() {
        doStartWork()
    }

    abstract fun doStartWork()
}
