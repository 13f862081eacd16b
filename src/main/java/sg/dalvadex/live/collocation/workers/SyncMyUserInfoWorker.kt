/*
 * Syncs the current user's info when the visibility check allows it. Any onResult completes the
 * work as success, and onError with any code completes it as failure.
 */
package sg.dalvadex.live.collocation.workers

import android.content.Context
import androidx.work.WorkerParameters
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.UserInfoCallback7
import sg.cymeza.voicechat.UserInfoManager
import sg.dalvadex.live.aidl.UserInfoStruct

class SyncMyUserInfoWorker(ctx: Context, params: WorkerParameters) :
    AbsVisibleStrategyWorker(ctx, params) {

    override fun getWorkName(): String {
        return "SYNC_MY_USER_INFO"
    }

    override fun doStartWork() {
        AppLog.info(getWorkName() + TAG, "startWork")
        // The future stays unset until one of these callbacks runs.
        UserInfoManager.getInstance().syncMyUserInfo(object : UserInfoCallback7 {
            override fun onResult(userInfo: UserInfoStruct) {
                onWorkSuccess()
            }

            override fun onError(code: Int) {
                onWorkFailed()
            }
        }, false)
    }
}
