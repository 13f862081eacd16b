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
        private suspend fun uploadUserInfo(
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
                UserInfoApi.updateUserInfo(params, listener)

            }
        }
    }

    private val delayUpdates = linkedMapOf<String, UserInfoListener7>()
    suspend fun submitProfile(
        updater: NameUpdateTask,
        data: UserInfoStruct,
    ) {
        val params = hashMapOf<String, String>()
        updater.putParams(params, data)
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

    fun updateRecordInfo(
        updater: UserInfoListener7,
    ) {
        YYLog.info(TAG, "updateRecordInfo $updater")
        delayUpdates[updater.key()] = updater
    }

    fun applyUpdateResult(
        item: UserInfoListener7,
        result: Pair<Boolean, Int>,
        l: ProfileEditViewModel,
    ) {
        val (success, reason) = result
        if (success) {
            delayUpdates[item.key()] = item
            item.setListener(l)
        } else {
            item.notifyChange(reason, l)
        }
    }
}
