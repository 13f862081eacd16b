package sg.cymeza.voicechat

import android.os.IBinder
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Uploads the profile fields collected after sign-up. */
object UserInfoCollectRepo {
    /** Sends the fields; resCode 0 means success, otherwise the server's error code. */
    suspend fun uploadUserInfo(operations: HashMap<String, String>): UpdateUserInfoResult =
        suspendCancellableCoroutine { cont ->
            UserReportManager2.updateUserInfo(operations, HashMap(), object : ResultListener10 {
                override fun asBinder(): IBinder? = null

                override fun onOpSuccess() {
                    AppLog.info("UserInfoCollectRepo", "updateUserInfo() success")
                    if (cont.isActive) cont.resume(UpdateUserInfoResult(0))
                }

                override fun onOpFailed(errorCode: Int) {
                    AppLog.error("UserInfoCollectRepo", "updateUserInfo() failed:$errorCode")
                    if (cont.isActive) cont.resume(UpdateUserInfoResult(errorCode))
                }
            })
        }
}
