package sg.cymeza.voicechat

import android.os.IBinder
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.aidl.UserInfoStruct

class ProfileEditModel (
    val vm: ProfileEditViewModel
){

    companion object {
        const val TAG = "ProfileEditModel"
    }

    /** Uploads the fields in params; the result is (success, failure reason). */
    suspend fun uploadUserInfo(
            params: HashMap<String, String>,
        ): Pair<Boolean, Int> {
            return suspendCancellableCoroutine { cont ->
                val listener = object : ResultListener10 {
                    override fun asBinder(): IBinder? = null

                    override fun onOpSuccess() {
                        YYLog.info(TAG, "uploadUserInfo success $params")
                        if (cont.isActive) {
                            cont.resume(true to 0)
                        }
                    }

                    override fun onOpFailed(i: Int) {
                        YYLog.error(TAG, "uploadUserInfo Fail  $params reason $i")

                        if (cont.isActive) {
                            cont.resume(false to i)
                        }
                    }
                }
                YYLog.info(TAG, "uploadUserInfo $params")
                UserReportManager2.updateUserInfo(params, HashMap(), listener)

            }
        }

    /** The edits waiting to be uploaded when the page is left, one per key. */
    val updaters = linkedMapOf<String, UserInfoListener7>()

    /** Uploads one edit at once and applies the outcome. */
    suspend fun submitProfile(
        updater: UserInfoListener7,
        data: UserInfoStruct,
    ) {
        val params = hashMapOf<String, String>()
        updater.fillUserInfo(params, data)
        val result = uploadUserInfo(params)
        applyUpdateResult(updater, result, vm)
        YYLog.info(TAG, "update $updater")
    }

    fun updateUserInfo(
        updater: UserInfoListener7,
    ) {
        YYLog.info(TAG, "updateUserInfo $updater")
        applyUpdateResult(updater, Pair(true,0), vm)
    }

    /** Records an edit to be uploaded when the page is left; a later edit of the same key wins. */
    fun save(
        updater: UserInfoListener7,
    ) {
        YYLog.info(TAG, "save $updater")
        updaters[updater.key()] = updater
    }

    fun applyUpdateResult(
        item: UserInfoListener7,
        result: Pair<Boolean, Int>,
        l: ProfileEditViewModel,
    ) {
        val (success, reason) = result
        if (success) {
            updaters[item.key()] = item
            item.setListener(l)
        } else {
            item.notifyChange(reason, l)
        }
    }
}
