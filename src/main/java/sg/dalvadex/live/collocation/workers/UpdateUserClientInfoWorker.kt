/*
 * Asks ClientInfoHelper to update the client info, then marks the work successful at once without
 * waiting for the outcome. The callback's onOpSuccess only schedules a delayed background task,
 * and onOpFailed ignores the error code.
 */
package sg.dalvadex.live.collocation.workers

import android.content.Context
import android.os.IBinder
import androidx.work.WorkerParameters
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.ClientInfoHelper
import sg.cymeza.voicechat.DelayedTask2
import sg.cymeza.voicechat.ResultListener10
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

/**
 * 同步失败后不会重试
 */
class UpdateUserClientInfoWorker(ctx: Context, params: WorkerParameters) :
    AbsVisibleStrategyWorker(ctx, params) {

    override fun getWorkName(): String {
        return "UPDATE_USER_CLIENT_INFO"
    }

    override fun doStartWork() {
        AppLog.info(TAG + getWorkName(), "startWork")
        ClientInfoHelper.updateClientInfo(true, UpdateUserClientInfoCallback())
        // Runs right after the request is issued, so the work's result is success whether or not
        // the update succeeds.
        onWorkSuccess()
    }

    class UpdateUserClientInfoCallback : ResultListener10 {
        override fun asBinder(): IBinder? {
            return null
        }

        override fun onOpSuccess() {
            // 成功后延迟1s在后台执行
            AppExecutors.getInstance().postDelayed(
                TaskType.BACKGROUND,
                1000,
                DelayedTask2(1)
            )
        }

        override fun onOpFailed(errorCode: Int) {}
    }
}
