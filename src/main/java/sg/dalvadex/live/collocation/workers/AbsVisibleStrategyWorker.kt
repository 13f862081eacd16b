/*
 * Decides whether doStartWork runs at all, based on the strategy string from RotyLiveSettings.
 * doWork is final, so every subclass passes through this check.
 */
package sg.dalvadex.live.collocation.workers

import android.content.Context
import android.text.TextUtils
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.CompatBaseActivity
import sg.dalvadex.live.abconfig.RotyLiveSettings

// 启动策略为"1"时只在有可见页面时执行，不可见则跳过并标记成功；其他策略直接执行
abstract class AbsVisibleStrategyWorker(ctx: Context, params: WorkerParameters) :
    AbsStartupStrategyWorker(ctx, params) {
    final override fun doWork() {
        if (TextUtils.equals(RotyLiveSettings.getWorkManagerLaunchStrategy(), "1")) {
            if (CompatBaseActivity.hasVisibleActivities()) {
                doStartWork()
            } else {
                AppLog.info(getWorkName(), "startWork skipInvisible")
                // This skip sets success directly rather than through onWorkSuccess, so no launch
                // count is updated and no report is posted.
                mFuture.set(ListenableWorker.Result.success())
            }
        } else {
            doStartWork()
        }
    }

    companion object {
        /**
         * Holds the Java name of the companion class, which ends in $Companion.
         */
        val TAG: String = AbsVisibleStrategyWorker.Companion::class.java.name
    }
}
