/*
 * Bridges a user-info callback to a suspended coroutine. Both outcomes resume it normally with a
 * Result4, and an error code is wrapped as ProtoException.ResError instead of being thrown.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import sg.evreria.proto.lite.ProtoException
import sg.dalvadex.live.aidl.UserInfoStruct

class UserInfoCallback3(val continuation: Continuation<Result4<UserInfoStruct>>) : UserInfoCallback7 {
    override fun onError(resCode: Int) {
        LogUtils.logWithCode("pullUserInfo fail resCode:", resCode, "UserInfoUtils")
        continuation.resumeWith(Result.success(Result4.Error(ProtoException.ResError(resCode))))
    }

    override fun onResult(userInfo: UserInfoStruct) {
        continuation.resumeWith(Result.success(Result4.Success(userInfo)))
    }
}
