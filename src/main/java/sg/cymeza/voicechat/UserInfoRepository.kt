package sg.cymeza.voicechat

import android.os.IBinder
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.aidl.UserInfoStruct

/** Suspending access to the user's own profile: upload of changed fields and the legality checks. */
object UserInfoRepository {
    private const val TAG = "UserInfoRepository"

    /** Uploads the given profile fields; true when the server accepted them. */
    suspend fun update(data: HashMap<String, String>): Boolean =
        suspendCancellableCoroutine { cont ->
            val listener = object : ResultListener10 {
                override fun asBinder(): IBinder? = null

                override fun onOpSuccess() {
                    if (cont.isActive) cont.resume(true)
                }

                override fun onOpFailed(reason: Int) {
                    YYLog.error(TAG, "update failed $data reason $reason")
                    if (cont.isActive) cont.resume(false)
                }
            }
            UserReportManager2.updateUserInfo(data, HashMap(), listener)
        }

    suspend fun suspendGetUserInfo2(): UserInfoStruct? = UserInfoLegalChecker.suspendGetUserInfo()

    fun checkBirthdayValid2(struct: UserInfoStruct?): Boolean = UserInfoLegalChecker.checkBirthdayValid(struct)

    fun checkGenderValid2(struct: UserInfoStruct?): Boolean = UserInfoLegalChecker.checkGenderValid(struct)
}
