package sg.cymeza.voicechat

import kotlinx.coroutines.CancellableContinuation
import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData
import sg.dalvadex.live.aidl.UserInfoStruct

/**
 * 即时更新任务（挂起等待结果）
 */
class UploadInstantUpdater(private val callback: CancellableContinuation<UserInfoStruct?>) : UserInfoCallback7 {
    /**
     * Errors resume the waiting caller with null rather than an exception.
     */
    override fun onError(errorCode: Int) {
        logMessage("sync fail ", errorCode, "UploadInstantUpdater")
        //立即归还对象
        resumeResultSafely(null, callback)
    }

    override fun onSyncSuccess(value: AbsCacheData) {
        // A value that is not a UserInfoStruct throws here, before the caller is resumed.
        value as UserInfoStruct
        logMessage("sync success ", value.uid, "UploadInstantUpdater")
        //立即归还对象
        resumeResultSafely(value, callback)
    }
}
