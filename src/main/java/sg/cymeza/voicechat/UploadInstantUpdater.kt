/*
 * Callback that resumes a waiting coroutine with the synced UserInfoStruct on success, or with
 * null on error, logging each outcome.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import sg.dalvadex.live.aidl.UserInfoStruct

/**
 * 即时更新任务（挂起等待结果）
 */
class UploadInstantUpdater(private val callback: CancellableContinuation<UserInfoStruct?>) : UserInfoCallback7 {
    override fun onError(errorCode: Int) {
        LogFacade.info("UploadInstantUpdater", "sync fail $errorCode")
        //立即归还对象
        resumeSafely(null)
    }

    override fun onResult(value: UserInfoStruct) {
        LogFacade.info("UploadInstantUpdater", "sync success ${value.uid}")
        //立即归还对象
        resumeSafely(value)
    }

    /** A caller that was cancelled meanwhile is not resumed. */
    private fun resumeSafely(value: UserInfoStruct?) {
        // isActive is also false once resumed, so a callback arriving after the first is ignored.
        if (callback.isActive) {
            callback.resume(value)
        }
    }
}
