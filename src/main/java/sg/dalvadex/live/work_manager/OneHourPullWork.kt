/*
 * Worker that identifies itself to AbsVisibleStrategyWorker as ONE_HOUR_PULL_KEY, and whose
 * doStartWork override has an empty body.
 */
package sg.dalvadex.live.work_manager

import android.content.Context
import androidx.work.WorkerParameters
import sg.dalvadex.live.collocation.workers.AbsVisibleStrategyWorker

class OneHourPullWork(ctx: Context, params: WorkerParameters) : AbsVisibleStrategyWorker(ctx, params) {

    override fun getWorkName(): String {
        return "ONE_HOUR_PULL_KEY"
    }

    override fun doStartWork() {
    }
}
