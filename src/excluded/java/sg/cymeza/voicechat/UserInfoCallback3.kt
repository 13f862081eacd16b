package sg.cymeza.voicechat

import sg.evreria.proto.lite.ProtoException
import sg.dalvadex.live.aidl.UserInfoStruct

class UserInfoCallback3(val continuation: w21<Result4<UserInfoStruct>>) : UserInfoCallback7<UserInfoStruct> {
    override fun onError(resCode: Int) {
        LogUtils.logWithCode("pullUserInfo fail resCode:", resCode, "UserInfoUtils")
        // Failure also resumes with Result.success, wrapping Result4.Error, so callers never see
        // an exception from this callback.
        continuation.u(Result.success(Result4.Error(ProtoException.ResError(resCode))))
    }

    override fun onSuccess(userInfo: UserInfoStruct) {
        continuation.u(Result.success(Result4.Success(userInfo)))
    }
}
