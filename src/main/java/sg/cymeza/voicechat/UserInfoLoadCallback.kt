/*
 * Turns a callback-style user info pull into a coroutine result. An error code becomes
 * Result4.Error wrapping ProtoException.ResError, and data becomes Result4.Success.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import sg.evreria.proto.lite.ProtoException
import sg.dalvadex.live.aidl.UserInfoStruct

/**
 * Resumes a pending continuation with the result of a user info pull.
 */
internal class UserInfoLoadCallback(
    private val continuation: CancellableContinuation<Result4<UserInfoStruct>>
) : UserInfoCallback7 {

    override fun onError(resCode: Int) {
        YYLog.error("CommonPK_CommonRepo", "pullUserInfo fail resCode:$resCode")
        // Only one of the two callbacks may fire per continuation, because resuming it twice
        // throws IllegalStateException.
        continuation.resume(Result4.Error(ProtoException.ResError(resCode)))
    }

    override fun onResult(data: UserInfoStruct) {
        continuation.resume(Result4.Success(data))
    }
}
