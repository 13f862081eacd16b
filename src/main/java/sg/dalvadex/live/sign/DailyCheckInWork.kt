/*
 * WorkManager job that asks DailyCheckInManager to schedule the next daily reset, then refreshes
 * check-in status without forcing it. The job always returns success.
 */
package sg.dalvadex.live.sign

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import sg.cymeza.voicechat.DailyCheckInManager
import sg.cymeza.voicechat.LogFacade

class DailyCheckInWork(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {
        LogFacade.debug("DailyCheckInWork", "do work in DailyCheckInWork")
        //启动新的重置
        DailyCheckInManager.scheduleDailyReset()
        DailyCheckInManager.refreshStatus(force = false)
        return Result.success()
    }
}
